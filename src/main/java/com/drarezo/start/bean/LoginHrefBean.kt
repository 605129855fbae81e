/*
 * Fills up to three link slots under the login form from a cached JSON list. init stores the three
 * containers and must run before getLoginHref, which otherwise finds null slots and changes
 * nothing. For each slot, getLoginHref picks the first cached entry with the matching position,
 * and show either adds a clickable TextView or hides the slot.
 */
package com.drarezo.start.bean

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.branoro.bean.ConfigBean
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.utils.constants.PrefConstant

/**
 * The links under the login form (left, centre, right), read from the server's login-href
 * configuration cached under PrefConstant.SYS_LOGIN_HREF_CACHE. Each link opens in the in-app web
 * view; a slot without a link is hidden.
 */
class LoginHrefBean(val context: Context?) {

    /**
     * Every field is nullable with a default, so an entry that lacks a key parses with null there,
     * and show treats that as no link.
     */
    class Href(var position: String? = null, var title: String? = null, var url: String? = null)

    private var left: LinearLayout? = null
    private var center: LinearLayout? = null
    private var right: LinearLayout? = null

    fun init(left: LinearLayout?, center: LinearLayout?, right: LinearLayout?): LoginHrefBean {
        this.left = left
        this.center = center
        this.right = right
        return this
    }

    /**
     * If positions repeat, only the first entry counts, and an entry whose position matches none
     * of the three constants is ignored.
     */
    fun getLoginHref() {
        val hrefs = cached()
        show(left, hrefs.firstOrNull { it.position == POSITION_LEFT })
        show(center, hrefs.firstOrNull { it.position == POSITION_CENTER })
        show(right, hrefs.firstOrNull { it.position == POSITION_RIGHT })
    }

    private fun cached(): List<Href> {
        // With no cache, the list is empty and all three slots are hidden.
        val json = ConfigBean.getInstance().get(PrefConstant.SYS_LOGIN_HREF_CACHE) ?: return emptyList()
        // runCatching turns a parse failure into null, and orEmpty turns that into an empty list,
        // so bad data hides the links instead of crashing.
        return runCatching {
            Gson().fromJson<List<Href>>(json, object : TypeToken<List<Href>>() {}.type)
        }.getOrNull().orEmpty()
    }

    private fun show(slot: LinearLayout?, href: Href?) {
        slot ?: return
        // Cleared first, so a repeated call replaces the old link instead of adding a second one.
        slot.removeAllViews()
        val context = context
        // An entry titled Help with an empty url hides its slot.
        if (context == null || href?.title.isNullOrEmpty() || href?.url.isNullOrEmpty()) {
            slot.visibility = View.GONE
            return
        }
        slot.visibility = View.VISIBLE
        slot.addView(TextView(context).apply {
            text = href?.title
            setOnClickListener {
                WebHelper.intent(context).url(href?.url).from(From.WEB).start()
            }
        })
    }

    companion object {
        const val POSITION_LEFT = "left"
        const val POSITION_CENTER = "center"
        const val POSITION_RIGHT = "right"

        /** Caches the server's login links, a JSON array of {position, title, url}. */
        @JvmStatic
        fun save(json: String?) {
            ConfigBean.getInstance().config(PrefConstant.SYS_LOGIN_HREF_CACHE, json)
        }
    }
}
