/*
 * Base for video item views bound to a StatefulViewModel. It reports view model type 5 and sends
 * the subclass's item type as view params. It then takes view model property pushes, identified by
 * numeric ids, and forwards them to abstract hooks that subclasses implement. User pushes also
 * drive the screen-pause hook. Debug text appears in red when the layout contains tvDebugInfo.
 */
package com.tencent.wemeet.module.video.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.wemeet.module.video.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "video")
abstract class BaseVideoView(ctx: Context, attrs: AttributeSet?) : RelativeLayout(ctx, attrs),
    MVVMView<StatefulViewModel> {
    abstract fun getViewItemType(): Int

    override val viewModelType: Int get() {
        return 5
    }

    override fun getViewParams(): Variant {
        // The view model receives a single-entry map under "video_item_type" holding the value of
        // getViewItemType().
        return Variant.ofMap("video_item_type" to getViewItemType()).variant
    }

    abstract fun onMirrorChanged(enable: Boolean)

    @VMProperty(name = 370102)
    fun baseMirrorChanged(enable: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onMirrorChanged $enable", null, "unknown_file", "unknown_method", 0)

        onMirrorChanged(enable)
    }

    abstract fun onUserChanged(item: Variant.Map)

    @VMProperty(name = 370100)
    fun baseUserChanged(newValue: Variant.Map) {
        onUserChanged(newValue)

        // Runs after onUserChanged. A missing "pause_text" key falls back to an empty string,
        // while "is_screen_pause" is read directly.
        updateScreenPause(
            newValue.getBoolean("is_screen_pause"),
            if (newValue.has("pause_text")) newValue.getString("pause_text") else ""
        )
    }

    /**
     * 更新共享暂停状态
     * @param isPause   是否暂停
     * @param pauseText 显示文案
     */
    open fun updateScreenPause(isPause: Boolean, pauseText: String) {}


    @VMProperty(name = 370105)
    fun baseUpdateDebugInfo(info: String) {
        // findViewById returns null when the subclass layout has no tvDebugInfo, and then the
        // debug info is silently dropped.
        findViewById<TextView>(R.id.tvDebugInfo)?.let {
            it.text = info
            it.visibility = VISIBLE
            it.setTextColor(Color.RED)
        }
    }

    fun setUser(user: Variant) {
        // Forwards the user variant to the view model as handle action 1.
        getViewModel().handle(1, user)
    }
}
