/*
 * Links the live player's chat input area with its view model in both directions.
 * enableWatchLiveChat, sendMessageWithLogin and watchLiveRoomOrientationChanged each wrap one
 * argument in a Variant map under a fixed key and pass it to the view model's handle with an
 * action id. Incoming data arrives through the VMProperty methods and onStateChange, which set the
 * chat title on LivePlayerActivity and push the input hint and send permission through
 * LivePlayerController. livePlayerActivity is only set in onFinishInflate, so the null-safe
 * activity calls do nothing before that.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.liveplayer

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "app")
class LiveChatSenderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    override val viewModelType: Int
        get() = 162

    var isAttach = false
    var livePlayerActivity: LivePlayerActivity? = null

    fun enableWatchLiveChat(enable: Boolean) {
        val map = Variant.ofMap()
        map.set("WatchLiveChatSenderEnableWatchLiveChatFields_kBooleanEnableChat", enable)
        getViewModel<StatefulViewModel>().handle(291216, map)
    }

    fun sendMessageWithLogin(content: String) {
        val map = Variant.ofMap()
        map.set(
            "WatchLiveChatSenderSendMessageWithLoginFields_kStringContent",
            content
        )
        getViewModel<StatefulViewModel>().handle(1055878, map)
    }

    fun watchLiveRoomOrientationChanged(orientation: Int) {
        val map = Variant.ofMap()
        map.set(
            "WatchLiveChatSenderWatchLiveRoomOrientationChangedFields_kIntegerOrientation",
            orientation
        )
        getViewModel<StatefulViewModel>().handle(577202, map)
    }

    /**
     * Reads the hint from the nested data map; if the data map or the hint is missing, nothing is
     * sent and the input keeps its previous state. The hint is passed on without any clickable
     * span.
     */
    private fun updateIMPermission(value: Variant.Map, hasPermission: Boolean) {

        val data = value.getMap("data")
        val hint = data?.getString("hint")
        if (hint != null) {
            val spannableString = SpannableStringBuilder(hint)
            LivePlayerController.notifyChatEditText(hasPermission, spannableString)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        livePlayerActivity = this.getActivity() as LivePlayerActivity
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        isAttach = true
    }

    @VMProperty(name = 462719)
    fun onInputEditText(data: String) {
        // Forwards the pushed string unchanged to LivePlayerController.onEditTextInput.
        LivePlayerController.onEditTextInput(data)
    }

    @VMProperty(name = 356174)
    fun onBindUIData(data: Variant.Map) {

        val title = data.get("WatchLiveChatSenderUiDataFields_kStringTitle").asString()
        val hint = data.get("WatchLiveChatSenderUiDataFields_kStringHint").asString()
        val clickRangeStart =
            data.getInteger("WatchLiveChatSenderUiDataFields_kIntegerDescClickRangeStart").toInt()
        val clickRangeEnd =
            data.getInteger("WatchLiveChatSenderUiDataFields_kIntegerDescClickRangeEnd").toInt()
        val isHasIMPermission =
            data.getBoolean("WatchLiveChatSenderUiDataFields_kBooleanMsgSenderEdittextEnable")

        val spannableString = SpannableStringBuilder(hint)
        // The spans are set only when the range ends inside the hint, starts before the hint's end
        // and ends above zero; a hint of length 10 with start 4 and end 10 passes and marks
        // characters 4 to 9, while an end of 11 fails and leaves the hint plain.
        if (hint.length > clickRangeStart && hint.length >= clickRangeEnd && clickRangeEnd > 0) {
            val clickSpan = Clickable(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Tapping the marked range calls sendMessageWithLogin with empty content.
                    sendMessageWithLogin("")
                }
            })
            spannableString.setSpan(
                clickSpan,
                clickRangeStart,
                clickRangeEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val foregroundColorSpan = ForegroundColorSpan(context.resources.getColor(R.color.wm_live_chat_item_name))
            // The color span covers the same range as the click span, but its inclusive end lets
            // text inserted right after the range take the color as well.
            spannableString.setSpan(foregroundColorSpan,clickRangeStart,clickRangeEnd,Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        livePlayerActivity?.setChatTitle(title)
        LivePlayerController.notifyChatEditText(isHasIMPermission, spannableString)
    }

    /**
     * Wraps a plain click listener so it can act as a text span, forwarding each span click to the
     * listener along with the clicked widget.
     */
    class Clickable(private val mListener: View.OnClickListener) : ClickableSpan(), View.OnClickListener {
        override fun onClick(widget: View) {
            mListener.onClick(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = ds.linkColor // 设置文本颜色
            // 去除下划线
            ds.isUnderlineText = false
        }
    }

    override fun onStateChange(value: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, value.toString(), null, "unknown_file", "unknown_method", 0)
        super.onStateChange(value)
        // States 0 and 1 call landChatListVisibility with false or true, and states 2 and 3 update
        // the hint with send permission granted or denied. Any other state is only logged and
        // handed to the superclass.
        when (value.getInt("state")) {
            0 -> {
                livePlayerActivity?.landChatListVisibility(false)
            }
            1 -> {
                livePlayerActivity?.landChatListVisibility(true)
            }
            2 -> {
                updateIMPermission(value, true)
            }
            3 -> {
                updateIMPermission(value, false)
            }
        }
    }
}
