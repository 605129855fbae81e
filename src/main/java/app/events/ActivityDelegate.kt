/*
 * Base for objects that take over an Activity's work. The host BaseActivity calls the abstract
 * lifecycle methods, onCreateView and loadUrl, and each subclass implements them. The helper
 * methods forward window, title, menu and view calls back to the activity. Because activity is a
 * var, every forwarder acts on whatever activity is assigned at the moment it is called.
 */
package app.events

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes

import com.drarezo.base.BaseActivity

abstract class ActivityDelegate(var activity: BaseActivity<*>) {

    companion object {

        /**
         * Shared extra keys: code that writes and code that reads the same Bundle or Intent must
         * both use these constants so the strings match.
         */
        const val EXTRA_JSON = "json"
        const val EXTRA_URL = "url"
        const val EXTRA_PAGE_NAME = "pageName"
        const val EXTRA_OPTIONS = "extras"
    }

    /**
     * related Activity's onCreate
     *
     * @param savedInstanceState
     */
    abstract fun onCreate(savedInstanceState: Bundle?)

    /**
     * related Activity's onPostCreate
     *
     * @param savedInstanceState
     */
    abstract fun onPostCreate(savedInstanceState: Bundle?)

    /**
     * related Activity's onStart
     */
    abstract fun onStart()

    /**
     * related Activity's onResume
     */
    abstract fun onResume()

    /**
     * related Activity's onPause
     */
    abstract fun onPause()

    /**
     * related Activity's onStop
     */
    abstract fun onStop()

    /**
     * related Activity's onDestroy
     */
    abstract fun onDestroy()

    /**
     * related Activity's onActivityResult
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    /**
     * related Activity's onConfigurationChanged
     *
     * @param newConfig
     */
    abstract fun onConfigurationChanged(newConfig: Configuration?)

    abstract fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?

    fun hasActionbar(): Boolean {
        // This method is not open, so every delegate reports no action bar and subclasses cannot
        // change that.
        return false
    }

    abstract fun loadUrl(url: String)

    /**
     * Returns null when the activity's current view hierarchy has no view with this id.
     */
    fun <T : View?> findViewById(@IdRes id: Int): T? {
        return activity.findViewById(id)
    }

    open fun hasWindowFeature(featureId: Int): Boolean {
        // The question goes to the activity's delegate, not to the activity itself.
        return activity.delegate.hasWindowFeature(featureId)
    }

    open fun invalidateOptionsMenu() {
        activity.invalidateOptionsMenu()
    }

    /**
     * As with Activity.requestWindowFeature, call this before the activity's content view is set.
     */
    open fun requestWindowFeature(featureId: Int): Boolean {
        return activity.requestWindowFeature(featureId)
    }

    open fun setTitle(title: CharSequence?) {
        activity.title = title
    }
}
