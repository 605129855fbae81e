/*
 * Supplies the action view for a session menu item: the item's icon inside a themed FrameLayout,
 * with a badge bound to the icon. Clicks on the frame go to a single listener with the icon as the
 * view. The icon carries the menu item's id, so one listener can tell items apart. The badge
 * exists only after onCreateActionView(MenuItem) has run.
 */
package com.drarezo.session.widget

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ActionProvider
import com.drarezo.widget.badge.Badge
import com.drarezo.widget.badge.QBadgeView
import com.branoro.wrap.R

/**
 *描述：会话更多菜单的ActionProvider
 */
class SessionOverflowProvider(context: Context) : ActionProvider(context) {
    var actionView: View? = null
    private var mOnClickListener: View.OnClickListener? = null
    @Suppress("RETURN_TYPE_MISMATCH_ON_OVERRIDE")
    override fun onCreateActionView(): View? {
        // Returning null here leaves the item-aware overload below to build the view.
        return null
    }

    override fun onCreateActionView(forItem: MenuItem): View {
        val paddingPx = context.resources
            .getDimensionPixelSize(R.dimen.mc_px_10)
        val icon = AppCompatImageView(context)
        icon.setImageDrawable(forItem.icon)
        //这里为了在任意一个菜单的Item点击都能监听的到 需要给ImageView设置上ID
        icon.id = forItem.itemId
        icon.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER
        icon.layoutParams = layoutParams
        val wrapper = FrameLayout(ContextThemeWrapper(context, com.branoro.connect.R.style.ActionMenuItem))
        wrapper.setPadding(0, 0, 0, 0)
        wrapper.addView(icon)
        wrapper.setOnClickListener(View.OnClickListener {
            mOnClickListener?.onClick(icon)
        })
        // A new badge replaces the old one each time a view is created, so showBadge acts on the
        // latest view.
        badge = QBadgeView(context)
            .bindTarget(icon)
            .setBadgeBackgroundColor(Color.parseColor("#fff44a45"))
            .setBadgeGravity(Gravity.END or Gravity.TOP)
            .setBadgePadding(3f, true)
            .setGravityOffset(4f, 4f, true)
            .setShowShadow(false)
        actionView = wrapper
        return wrapper
    }

    fun setOnClickListener(listener: View.OnClickListener?) {
        mOnClickListener = listener
    }


    var badge: Badge? = null

    /**
     * Passes -1 when shown and 0 when hidden. Before the action view is created there is no badge,
     * and this does nothing.
     */
    fun showBadge(show: Boolean) {
        if (null != badge) {
            badge!!.setBadgeNumber(if (show) -1 else 0)
        }
    }
}
