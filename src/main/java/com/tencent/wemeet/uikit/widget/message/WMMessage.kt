/*
 * A message banner built on ConstraintLayout, with an info icon, message text, an action link and
 * a close button. Each public property is a delegate that writes its value to the child view with
 * the matching id. Setup runs in a fixed order in init: inflate the layout, run the onInit and
 * initViewBinding hooks, read the XML attributes into the properties, wire the close button, then
 * apply the theme. Theming looks up background, icon path and text style from MessageLoader using
 * the current type.
 */
package com.tencent.wemeet.uikit.widget.message

import android.content.Context
import android.text.TextUtils
import android.text.method.MovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.loader.message.MessageLoader
import com.tencent.wemeet.uikit.theme.IThemeView
import com.tencent.wemeet.uikit.theme.ThemeData
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.util.TextViewUtil
import com.tencent.wemeet.uikit.util.UiKitMessageTypeDelegate
import com.tencent.wemeet.uikit.util.UiKitOnClickListenerPropDelegate
import com.tencent.wemeet.uikit.util.UiKitPropDelegate
import com.tencent.wemeet.uikit.util.UiKitTextLinkStringDelegate
import com.tencent.wemeet.uikit.util.UiKitTextPropDelegate
import com.tencent.wemeet.uikit.util.UiKitViewVisiblePropDelegate
import com.tencent.wemeet.uikit.widget.button.WMIconImageButton
import com.tencent.wemeet.uikit.widget.text.WMTextLink
import kotlin.reflect.KProperty

/**
 * 消息提示 Widget
 *
 * 属性：
 * 1.message_show_info_icon 是否展示Info Icon
 * 2.message_text  消息文本
 * 3.message_action_text   操作文本
 * 4.message_show_close_icon 是否展示关闭按钮
 * 5.message_type 消息类型
 */
open class WMMessage(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    infalteSuper: Boolean
) : ConstraintLayout(context, attrs, defStyleAttr), IThemeView {

    /**
     * Without attributes, every styled value falls back to the defaults in parseStyles.
     */
    constructor(context: Context) : this(context, null)

    /**
     * Passes defStyleAttr 0 and asks for the default layout to be inflated.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, true)

    /**
     * The action link's delegate calls this on click; while it is null, a click does nothing.
     */
    var actionTextClickListener: ((View) -> Unit)? = null

    override var currentTheme: ThemeData = UiKitManager.currentTheme

    var showInfoIcon: Boolean by UiKitViewVisiblePropDelegate {
        findViewById<View>(R.id.ivInfo)
    }
    var messageText: CharSequence by UiKitTextPropDelegate {
        findViewById<TextView>(R.id.tvMessage)
    }
    /**
     * Starts as null and pushes each new value straight onto tvMessage.
     */
    var messageTextMovementMethod: MovementMethod? by object :
        UiKitPropDelegate<MovementMethod?>(null) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: MovementMethod?,
            newValue: MovementMethod?
        ) {
            findViewById<TextView>(R.id.tvMessage).movementMethod = newValue
        }
    }
    var actionText: String by UiKitTextLinkStringDelegate(
        { findViewById<WMTextLink>(R.id.tvAction) },
        { actionTextClickListener?.invoke(it) }
    )
    var showActionText: Boolean by UiKitViewVisiblePropDelegate {
        findViewById<View>(R.id.tvAction)
    }
    var showCloseIcon: Boolean by UiKitViewVisiblePropDelegate {
        findViewById<View>(R.id.closeBtn)
    }
    var closeBtnClickListener: View.OnClickListener? by UiKitOnClickListenerPropDelegate {
        findViewById<View>(R.id.closeBtn)
    }

    /**
     * The delegate is handed this view itself rather than a child view.
     */
    var type: MessageType by UiKitMessageTypeDelegate { this@WMMessage }

    init {
        // When false, the ids looked up below must already resolve from a layout added some other
        // way, because findViewById runs right after this.
        if (infalteSuper) {
            inflate(context, R.layout.wm_uikit_message, this)
        }
        onInit()
        initViewBinding()
        parseStyles(context, attrs)
        initView()
        applyCurrentTheme()
    }

    /**
     * This hook runs before the attributes are parsed, so subclasses can bind views before the
     * properties are first assigned.
     */
    open fun initViewBinding() {}

    private fun initView() {
        // Clicking close hides the whole banner with GONE, not just the button.
        findViewById<WMIconImageButton>(R.id.closeBtn).setOnClickListener {
            visibility = View.GONE
        }
    }

    private fun parseStyles(context: Context, attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.WMMessage).apply {
            // Defaults: the info icon is shown, the close icon is hidden and the type is INFO.
            showInfoIcon = getBoolean(R.styleable.WMMessage_message_show_info_icon, true)
            messageText = getString(R.styleable.WMMessage_message_text) ?: ""
            actionText = getString(R.styleable.WMMessage_message_action_text) ?: ""
            // This must come after actionText is set; an empty or missing action string hides the
            // link.
            showActionText = !TextUtils.isEmpty(actionText)
            showCloseIcon = getBoolean(R.styleable.WMMessage_message_show_close_icon, false)
            // The attribute is stored as an int whose default is INFO.ordinal, and fromInt maps it
            // back to a MessageType.
            type = MessageType.fromInt(
                getInt(
                    R.styleable.WMMessage_message_type,
                    MessageType.INFO.ordinal
                )
            )
        }.recycle()
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        // Styling is based on whatever type is set when this runs, so init calls it only after
        // parseStyles has assigned the type.
        val style = MessageLoader.loadMessageUiData(type)
        background = MessageLoader.loadBgDrawable(type)
        UiKitManager.imageLoader.loadFileToImageView(context, findViewById(R.id.ivInfo), style.iconPath)
        TextViewUtil.applyTextViewStyle(findViewById(R.id.tvMessage), style.textSize, style.textColor, null, style.textStyle, style.textLineSpacingMulti)
    }

}
