/*
 * A table row view that shows a title, an optional left icon, an optional info button and a
 * switch. When the row is clicked while enabled, it flips the switch. Its state is set up in
 * order: the parent constructor inflates the layout binding, then property initializers read child
 * views from that binding, then init parses the XML attributes and applies the theme. Theme colors
 * and text styles come from TableLoader. The view state decides whether the row is enabled, and
 * the loading state is rejected.
 */
package com.tencent.wemeet.uikit.widget.table

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.databinding.WmUikitSettingItemBinding
import com.tencent.wemeet.uikit.loader.table.TableLoader
import com.tencent.wemeet.uikit.theme.ThemeData
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.util.TextViewUtil
import com.tencent.wemeet.uikit.util.UiKitOnClickListenerPropDelegate
import com.tencent.wemeet.uikit.util.UiKitParentImageResPropDelegate
import com.tencent.wemeet.uikit.util.UiKitParentSwitchListenerDelegate
import com.tencent.wemeet.uikit.util.UiKitParentSwitchStateDelegate
import com.tencent.wemeet.uikit.util.UiKitPropDelegate
import com.tencent.wemeet.uikit.util.UiKitViewListVisiblePropDelegate
import com.tencent.wemeet.uikit.util.UiKitViewStateDelegate
import com.tencent.wemeet.uikit.widget.IStatefulViewGroup
import com.tencent.wemeet.uikit.widget.WMTitleLayout
import com.tencent.wemeet.uikit.widget.WMViewState
import com.tencent.wemeet.uikit.widget.button.WMIconImageButton
import com.tencent.wemeet.uikit.widget.button.WMInfoButton
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch
import kotlin.properties.Delegates
import kotlin.reflect.KProperty

/**
 *    switch开关设置
 */
class WMSettingItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) :
    WMTitleLayout(context, attrs, defStyleAttr, defStyleRes), ITableItem, IStatefulViewGroup {
    /**
     * Setting this routes through the delegate to onStateChanged, which sets isEnabled.
     */
    override var viewState by UiKitViewStateDelegate { this }

    // Inflated by initViewBinding(), which the parent constructor calls
    lateinit var binding: WmUikitSettingItemBinding

    /**
     * Each change writes the text and then re-applies tableTitleColor, so the custom color
     * survives the new text.
     */
    override var tableTitleText: CharSequence by Delegates.observable("") { _, _, newValue ->
        TextViewUtil.applyText(binding.tvContentTitle, newValue)
        updateTitleColor()
    }

    /**
     * Captured once at construction from the global theme manager.
     */
    override var currentTheme: ThemeData = UiKitManager.currentTheme

    /**
     * Starts at Int.MAX_VALUE until parseStyles sets it. The default there is the table message
     * text color.
     */
    var tableTitleColor by Delegates.observable(Int.MAX_VALUE) { _, _, _ ->
        updateTitleColor()
    }

    /**
     * Read during property initialization, so binding must already be inflated at this point.
     */
    var switch: WMSwitch = binding.itemSwitch
    var isSwitchOn by UiKitParentSwitchStateDelegate { switch }
    var checkedChangeListener by UiKitParentSwitchListenerDelegate { switch }

    var leftIcon: WMIconImageButton = binding.leftImageIcon

    var leftIconRes by UiKitParentImageResPropDelegate {
        leftIcon
    }

    /**
     * A non-zero resource id also turns showLeftIcon on, and zero turns it off. The icon image is
     * set after that.
     */
    var leftIconResDrawable by object : UiKitPropDelegate<Int>(0) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            showLeftIcon = newValue != 0
            leftIcon.setImageResource(newValue)
        }
    }

    /**
     * The icon and its spacer are shown or hidden together.
     */
    var showLeftIcon by UiKitViewListVisiblePropDelegate(
        {
            listOf(
                findViewById<View>(R.id.leftImageIcon),
                findViewById<View>(R.id.leftIconSpace)
            )
        }
    )

    var leftIconClickListener by UiKitOnClickListenerPropDelegate { leftIcon }

    var infoButton: WMInfoButton = findViewById(R.id.infoBtn)

    /**
     * The info button and its spacer are shown or hidden together.
     */
    var showInfoButton by UiKitViewListVisiblePropDelegate(
        {
            listOf(
                infoButton,
                findViewById<View>(R.id.infoSpace)
            )
        }
    )

    init {
        parseStyles(context, attrs)

        applyCurrentTheme()
        // The whole row acts as a toggle, but clicks do nothing while the row is disabled.
        setOnClickListener {
            if (!isEnabled) return@setOnClickListener
            isSwitchOn = !isSwitchOn
        }
    }

    /**
     * The styled attributes are read in this order and then recycled. Later assignments can
     * override what earlier ones set.
     */
    private fun parseStyles(context: Context, attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.WMSettingItem).run {

            tableTitleText =
                getString(R.styleable.WMSettingItem_setting_item_table_title_text) ?: ""
            tableTitleColor =
                getColor(
                    R.styleable.WMSettingItem_setting_item_table_title_text_color,
                    TableLoader.loadTableUiData().messageTextColor
                )
            leftIconRes = getString(R.styleable.WMSettingItem_setting_item_left_icon_res_id) ?: ""
            leftIconResDrawable =
                getResourceId(R.styleable.WMSettingItem_setting_item_left_icon_drawable, 0)
            // This runs after leftIconResDrawable, so this value decides the final icon
            // visibility. Example: with a drawable set, no show attribute and an empty
            // leftIconRes, the default is false and the icon ends hidden.
            showLeftIcon =
                getBoolean(R.styleable.WMSettingItem_setting_item_show_left_icon, leftIconRes.isNotEmpty())
            isSwitchOn = getBoolean(R.styleable.WMSettingItem_setting_item_switch_on, false)
            // The stored int is an ordinal. A value that maps to STATE_LOADING makes
            // onStateChanged throw.
            viewState = WMViewState.fromInt(
                getInt(
                    R.styleable.WMSettingItem_setting_item_state,
                    WMViewState.STATE_NORMAL.ordinal
                )
            )
            showInfoButton =
                getBoolean(R.styleable.WMSettingItem_setting_item_show_info_button, false)
            infoButton.infoText =
                getString(R.styleable.WMSettingItem_setting_item_info_button_text) ?: ""
            recycle()
        }
    }

    private fun updateTitleColor() {
        binding.tvContentTitle.setTextColor(tableTitleColor)
    }

    override fun applyCurrentTheme() {
        // The parent styles the title views first. This row then restyles its own content.
        super.applyCurrentTheme()
        val tableUiData = TableLoader.loadTableUiData()
        (binding.layoutItem).setBackgroundColor(tableUiData.bgColorNormal)

        TextViewUtil.applyTextViewStyle(
            binding.tvContentTitle,
            tableUiData.textSize,
            tableUiData.textColorNormal,
            null,
            textStyle = tableUiData.textStyle,
            textLineSpacingMulti = tableUiData.textLineSpacingMulti
        )
        // applyTextViewStyle above sets textColorNormal, so this line puts the custom title color
        // back.
        updateTitleColor()
        // Re-syncs isEnabled with the current viewState after the theme is applied.
        onStateChanged(viewState)
    }

    override fun initViewBinding() {
        binding = WmUikitSettingItemBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * When fromUser is false, the switch treats this change as programmatic. The flag is then
     * reset to true, whatever it was before the call.
     */
    fun setChecked(check: Boolean, fromUser: Boolean = true) {
        switch.fromUser = fromUser
        isSwitchOn = check
        switch.fromUser = true
    }

    /**
     * STATE_NORMAL enables the row and STATE_DISABLED disables it. STATE_LOADING throws
     * IllegalArgumentException.
     */
    override fun onStateChanged(state: WMViewState) {
        super<IStatefulViewGroup>.onStateChanged(state)
        isEnabled = when (state) {
            WMViewState.STATE_NORMAL -> true
            WMViewState.STATE_DISABLED -> false
            WMViewState.STATE_LOADING -> throw IllegalArgumentException("SettingItem does not support loading state")
        }
    }

    /**
     * Styles the parent's top title and bottom hint views with the table title and message sizes.
     */
    override fun applyTitleViewStyle() {
        val tableUiData = TableLoader.loadTableUiData()
        TextViewUtil.applyTextViewStyle(
            binding.tvTitle,
            tableUiData.titleTextSize,
            tableUiData.textColorNormal,
            null,
            textStyle = tableUiData.titleTextStyle
        )
        TextViewUtil.applyTextViewStyle(
            binding.tvHintText,
            tableUiData.messageTextSize,
            tableUiData.messageTextColor
        )
    }

    /**
     * Supplies the hint text view as the bottom title view for WMTitleLayout.
     */
    override fun getBottomTitleView(): TextView {
        return binding.tvHintText
    }

    /**
     * Supplies the title text view as the top title view for WMTitleLayout.
     */
    override fun getTopTitleView(): TextView {
        return binding.tvTitle
    }
}
