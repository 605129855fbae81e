/*
 * Provides a web view header bar with a title, a subtitle and three buttons: close, refresh and
 * right. It inflates its layout into itself and offers setters for each piece. The close and right
 * buttons switch between an image child and a text child by a mode value, where 1 is text and 2 is
 * image. The refresh button only takes an image. Clicks for each button go through one
 * HeaderViewBtnClickCallback per widget id, kept in a map. That callback can hold a native
 * listener and a JS listener at the same time, so setting one side never replaces the other.
 */
package com.tencent.wemeet.sdk.webview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.tencent.wemeet.module.base.databinding.WmWebviewHeaderViewBinding
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class WebViewNavBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * The binding is inflated with attachToRoot true, so the header's views become children of
     * this FrameLayout.
     */
    private val binding: WmWebviewHeaderViewBinding =
        WmWebviewHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Click callbacks of the header buttons, keyed by widget id
     */
    private val headerViewBtnClickListners = mutableMapOf<String, HeaderViewBtnClickCallback>()


    /**
     * The callback passes the widget id the listener was registered under.
     */
    internal interface HeaderViewBtnClickedListener {
        /**
         * Called when a header view button has been clicked.
         *
         * @param jsWidgetId optional check if it's the correct btn or not
         */
        fun onHeaderViewBtnClicked(jsWidgetId: String = "")
    }

    /**
     * An existing callback for the id is reused, so a JS listener set earlier survives and only
     * the native slot changes. The button is then bound to the map's instance, so each id keeps
     * one callback object.
     */
    private fun doAddNativeListener(widgetId: String, btn: View, nativeListener: OnClickListener) {
        val oldCallback = headerViewBtnClickListners[widgetId]
        if (oldCallback != null) {
            oldCallback.nativeListener = nativeListener
        } else {
            val newCallback = HeaderViewBtnClickCallback(nativeListener)
            headerViewBtnClickListners[widgetId] = newCallback
        }
        btn.setOnClickListener(headerViewBtnClickListners[widgetId])
    }

    private fun doAddJsListener(
        widgetId: String,
        forceJsListener: Boolean,
        btn: View,
        jsListener: HeaderViewBtnClickedListener
    ) {
        // The widget id is stored as well, because the callback only dispatches to the JS listener
        // while jsWidgetId is not empty.
        val oldCallback = headerViewBtnClickListners[widgetId]
        if (oldCallback != null) {
            oldCallback.jsListener = jsListener
            oldCallback.jsWidgetId = widgetId
        } else {
            val newCallback = HeaderViewBtnClickCallback(null, widgetId, jsListener)
            headerViewBtnClickListners[widgetId] = newCallback
        }
        // The force flag is applied to new and reused callbacks alike, so a later call with false
        // turns forcing off again.
        headerViewBtnClickListners[widgetId]?.forceUsingJsListener = forceJsListener
        btn.setOnClickListener(headerViewBtnClickListners[widgetId])
    }

    /**
     * The callback stays attached to the button, so the native listener keeps working. The empty
     * jsWidgetId stops JS dispatch. An id with no callback does nothing.
     */
    private fun doRemoveJsListener(widgetId: String) {
        val oldCallback = headerViewBtnClickListners[widgetId]
        if (oldCallback != null) {
            oldCallback.jsListener = null
            oldCallback.jsWidgetId = ""
            oldCallback.forceUsingJsListener = false
        }
    }

    /**
     * close btn action in native
     */
    fun setCloseBtnClickListener(listener: OnClickListener) {
        doAddNativeListener(WIDGET_CLOSE_BTN, binding.btnClose, listener)
    }

    fun setCloseBtnImageRes(ivRes: Int, contentDescRes: Int = 0) {
        binding.imgBtnClose.setImageResource(ivRes)
        // A contentDescRes of 0 means no content description.
        binding.imgBtnClose.contentDescription = if (contentDescRes == 0) null else context.getString(contentDescRes)
        // image mode
        setCloseBtnMode(2)
    }


    /**
     * Any value other than 1 or 2 hides both children, but btnClose itself stays visible.
     */
    fun setCloseBtnMode(@BtnMode mode: Int) {
        binding.imgBtnClose.visibility = if (mode == 2) {
            VISIBLE
        } else {
            GONE
        }
        binding.textBtnClose.visibility = if (mode == 1) {
            VISIBLE
        } else {
            GONE
        }
    }

    fun setCloseBtnText(text: String) {
        binding.textBtnClose.text = text
        // text mode
        setCloseBtnMode(1)
    }

    fun setCloseBtnTextColor(color: String) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, for
        // example "red1".
        binding.textBtnClose.setTextColor(Color.parseColor(color))
    }

    fun setCloseBtnTextFontSize(fontSize: Float) {
        // The textSize setter uses scaled sp units, unlike setTitleTextSize, which uses px.
        binding.textBtnClose.textSize = fontSize
    }

    fun setCloseBtnVisible(visible: Boolean) {
        binding.btnClose.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * refresh btn action in native
     */
    fun setRefreshBtnClickListener(listener: OnClickListener) {
        doAddNativeListener(WIDGET_REFRESH_BTN, binding.btnRefresh, listener)
    }

    fun setRefreshBtnImageRes(ivRes: Int, contentDescRes: Int = 0) {
        binding.btnRefresh.setImageResource(ivRes)
        binding.btnRefresh.contentDescription = if (contentDescRes == 0) null else context.getString(contentDescRes)
        // Setting the image also shows the button, even after setRefreshBtnVisible(false) hid it.
        binding.btnRefresh.visibility = VISIBLE
    }

    fun setRefreshBtnVisible(visible: Boolean) {
        binding.btnRefresh.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * right btn action in native
     */
    fun setRightBtnClickLister(listener: OnClickListener) {
        doAddNativeListener(WIDGET_RIGHT_BTN, binding.btnRight, listener)
    }

    fun setRightBtnImageRes(ivRes: Int, contentDescRes: Int = 0) {
        binding.imgBtnRight.setImageResource(ivRes)
        // The description goes on the btnRight container, not on the image view.
        binding.btnRight.contentDescription = if (contentDescRes == 0) null else context.getString(contentDescRes)
        // image mode
        setRightBtnMode(2)
    }

    fun setRightBtnMode(@BtnMode mode: Int) {
        binding.imgBtnRight.visibility = if (mode == 2) {
            VISIBLE
        } else {
            GONE
        }
        binding.textBtnRight.visibility = if (mode == 1) {
            VISIBLE
        } else {
            GONE
        }
    }

    fun setRightBtnText(text: String) {
        binding.textBtnRight.text = text
        // text mode
        setRightBtnMode(1)
    }

    fun setRightBtnTextColor(color: String) {
        binding.textBtnRight.setTextColor(Color.parseColor(color))
    }

    fun setRightBtnTextFontSize(fontSize: Float) {
        binding.textBtnRight.textSize = fontSize
    }

    fun setRightBtnVisible(visible: Boolean) {
        binding.btnRight.visibility = if (visible) VISIBLE else GONE
    }

    fun setSubTitleText(subTitle: String) {
        binding.tvSubTitle.text = subTitle
        // The subtitle becomes visible as soon as text is set, even an empty string. Nothing in
        // this class hides it again.
        binding.tvSubTitle.visibility = VISIBLE
    }

    fun setTitleText(title: String) {
        binding.tvTitle.text = title
        binding.tvTitle.visibility = VISIBLE
    }

    fun setTitleTextSize(size: Float) {
        // The size is in raw pixels, so callers must convert from dp or sp themselves.
        binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }


    internal fun clearListenerByJsWidgetId(widgetId: String) {
        doRemoveJsListener(widgetId)
    }


    internal fun setClickListenerByJsWidgetId(
        widgetId: String,
        force: Boolean,
        jsListener: HeaderViewBtnClickedListener
    ) {
        // Ids other than the three constants map to null and are ignored without any error.
        val btn = when (widgetId) {
            WIDGET_CLOSE_BTN -> binding.btnClose
            WIDGET_REFRESH_BTN -> binding.btnRefresh
            WIDGET_RIGHT_BTN -> binding.btnRight
            else -> null
        }
        if (btn != null) {
            doAddJsListener(widgetId, force, btn, jsListener)
        }
    }

    companion object {
        const val WIDGET_CLOSE_BTN = "1"
        const val WIDGET_REFRESH_BTN = "2"
        /**
         * Ids are strings. WIDGET_LIST orders them right, close, refresh.
         */
        const val WIDGET_RIGHT_BTN = "0"
        val WIDGET_LIST = arrayListOf(WIDGET_RIGHT_BTN, WIDGET_CLOSE_BTN, WIDGET_REFRESH_BTN)
    }

    internal class HeaderViewBtnClickCallback(
        var nativeListener: OnClickListener? = null,
        var jsWidgetId: String = "",
        var jsListener: HeaderViewBtnClickedListener? = null
    ) : OnClickListener {
        var forceUsingJsListener = false

        override fun onClick(v: View?) {
            LoggerHolder.log(
                6,
                LogTag.DEFAULT.name,
                "jsWidgetId:$jsWidgetId,nativeListener:$nativeListener,jsListener:$jsListener,forceUsingJsListener:$forceUsingJsListener",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
            // Suppose both listeners are set. With force false, the native listener runs first and
            // then the JS one. With force true, only the JS listener runs.
            if (nativeListener != null && !forceUsingJsListener) {
                // 非强制优先使用JS监听器
                nativeListener?.onClick(v)
            }
            // The explicit cast is needed because jsListener is a mutable var, so Kotlin cannot
            // smart-cast it after the null check.
            if (jsWidgetId.isNotEmpty() && jsListener != null) {
                (jsListener as HeaderViewBtnClickedListener).onHeaderViewBtnClicked(
                    jsWidgetId
                )
            }
        }
    }
}
