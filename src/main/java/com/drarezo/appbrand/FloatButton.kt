package com.drarezo.appbrand

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.activity.ActivityStack

/**
 * The minimised mini program: the page (slot, url, icon, name) that the floating button brings
 * back. One at a time.
 */
class FloatButton private constructor(private val context: Context, var bundle: Bundle) {

    /** Brings the minimised page's task to the front again. */
    fun resumeAppBrand(extras: Bundle?) {
        val intent = Intent(bundle.getString(APP_BRAND_ID)).putExtras(bundle)
        extras?.let { intent.putExtras(it) }
        intent.putExtra(FROM_FLOAT_BUTTON, true)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        context.startActivity(intent)
    }

    /** Closes the minimised page and removes the button. */
    fun dismissAndFinishTarget() {
        val id = bundle.getString(APP_BRAND_ID)
        ActivityStack.getActivityList().filter { it.intent?.getStringExtra(APP_BRAND_ID) == id && id != null }
            .forEach(Activity::finishAndRemoveTask)
        floatButton = null
    }

    companion object {
        @JvmStatic
        var floatButton: FloatButton? = null
            private set

        /** Whether the button shows (the channel hides it over screens that must not be covered). */
        @JvmStatic
        var isVisible = true
            private set

        /** Minimises the page the extras describe into the button. */
        @JvmStatic
        fun show(context: Context, extras: Bundle): FloatButton =
            FloatButton(context.applicationContext, Bundle(extras)).also { floatButton = it }

        @JvmStatic
        fun visible(show: Boolean) {
            isVisible = show
        }

        /** Hides the list of minimised tasks (only the button itself is kept here). */
        @JvmStatic
        fun hideTaskView() {
            isVisible = false
        }

        /** Whether the intent opens the same page (url, or module identifier) as the bundle. */
        @JvmStatic
        @JvmOverloads
        fun isSameAppBrandTarget(intent: Intent, bundle: Bundle? = floatButton?.bundle): Boolean {
            bundle ?: return false
            val url = intent.getStringExtra("url") ?: intent.getStringExtra(URL)
            val identifier = intent.getStringExtra("identifier")
            return (!TextUtils.isEmpty(identifier) && identifier == bundle.getString("identifier")) ||
                (!TextUtils.isEmpty(url) && (url == bundle.getString("url") || url == bundle.getString(URL)))
        }
    }
}
