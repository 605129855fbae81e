/*
 * A themed on/off switch view that draws its track from a drawable chosen by SwitchLoader, with
 * optional on/off text and a loading spinner. Construction inflates the layout, reads XML
 * attributes, and then applies the theme. applyCurrentTheme styles the text, loads the spinner
 * image, and re-runs onStateChanged. Every view state it handles reloads the switch drawable. Only
 * when that load succeeds are the text and spinner repositioned, so their layout always follows
 * the latest drawable. Tapping flips isSwitchOn, but only while the view is enabled.
 */
package com.tencent.wemeet.uikit.widget.switchbutton

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.databinding.WmUikitSwitchBinding
import com.tencent.wemeet.uikit.loader.ISingleDrawableLoadListener
import com.tencent.wemeet.uikit.loader.SizeLoader
import com.tencent.wemeet.uikit.loader.switch_.SwitchLoader
import com.tencent.wemeet.uikit.theme.IThemeView
import com.tencent.wemeet.uikit.theme.ThemeData
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.util.LoadingAnimUtil
import com.tencent.wemeet.uikit.util.TextViewUtil
import com.tencent.wemeet.uikit.util.UiKitSwitchStateDelegate
import com.tencent.wemeet.uikit.util.UiKitSwitchTypeDelegate
import com.tencent.wemeet.uikit.util.UiKitViewStateDelegate
import com.tencent.wemeet.uikit.widget.IStatefulView
import com.tencent.wemeet.uikit.widget.WMViewState

@Suppress("LeakingThis")
class WMSwitch @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
): FrameLayout(context, attrs, defStyleAttr, defStyleRes), IThemeView, IStatefulView {

    /**
     * These are fixed sizes from SizeLoader. The spinner and text offsets below are computed from
     * them, not from the measured view width, so the layout assumes the switch is drawn at this
     * width.
     */
    private val switchWidth = SizeLoader.loadDp(44f)
    private val switchHeight = SizeLoader.loadDp(24f)
    private val loadingWidth = SizeLoader.loadDp(16f)
    private val loadingMargin = SizeLoader.loadDp(4f)
    private val textArea = SizeLoader.loadDp(24f)

    override var currentTheme: ThemeData = UiKitManager.currentTheme

    override var viewState: WMViewState by UiKitViewStateDelegate {
        this
    }

    var type: SwitchType by UiKitSwitchTypeDelegate {
        this
    }

    var isSwitchOn: Boolean by UiKitSwitchStateDelegate {
        this
    }

    private var switchOnText: String? = null

    private var switchOffText: String? = null

    private val binding: WmUikitSwitchBinding

    var switchOnChangedListener: OnCheckedChangedListener? = null
    var fromUser = true

    /**
     * binding must be assigned before applyCurrentTheme runs, because that call and everything it
     * triggers read binding's child views.
     */
    init {
        onInit()
        binding = WmUikitSwitchBinding.inflate(LayoutInflater.from(context), this)
        parseStyles(context, attrs)
        applyCurrentTheme()
        setOnClickListener {
            // Both STATE_DISABLED and STATE_LOADING set isEnabled to false, so taps are ignored
            // while loading as well as when disabled.
            if (!isEnabled) return@setOnClickListener
            isSwitchOn = !isSwitchOn
        }
    }

    /**
     * Called at the end of init and again on theme changes. It restyles the text, reloads the
     * spinner image for the current type, and re-runs the state handling so the switch drawable is
     * fetched again for the new theme.
     */
    override fun applyCurrentTheme() {
        super<IThemeView>.applyCurrentTheme()
        initText()
        SwitchLoader.loadLoadingDrawable(context, type, binding.ivLoading)
        onStateChanged(viewState)
    }

    override fun onInit() {
        super<IThemeView>.onInit()
    }

    override fun onAttach() {
        super<IThemeView>.onAttach()
        // Restarts or keeps the spinner animation according to the current viewState when the view
        // is attached; onDetach stops it.
        LoadingAnimUtil.checkLoadingState(binding.ivLoading, viewState)
    }

    override fun onDetach() {
        super<IThemeView>.onDetach()
        LoadingAnimUtil.stopPlayLoadingAnim(binding.ivLoading)
    }

    override fun onThemeChanged() {
        super<IThemeView>.onThemeChanged()
    }

    /**
     * Defaults are STATE_NORMAL, off, and SwitchType.NORMAL. A switch_type value outside 0..2
     * makes SwitchType.fromInt throw. The typed array is recycled only after every attribute has
     * been read.
     */
    private fun parseStyles(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WMSwitch)
        viewState = WMViewState.fromInt(
            typedArray.getInt(
                R.styleable.WMSwitch_switch_state,
                WMViewState.STATE_NORMAL.ordinal
            )
        )
        switchOnText = typedArray.getString(R.styleable.WMSwitch_switch_on_text)
        switchOffText = typedArray.getString(R.styleable.WMSwitch_switch_off_text)
        isSwitchOn = typedArray.getBoolean(R.styleable.WMSwitch_switch_on, false)
        type = SwitchType.fromInt(typedArray.getInt(R.styleable.WMSwitch_switch_type, SwitchType.NORMAL.ordinal))
        typedArray.recycle()
    }

    /**
     * Only TEXT switches accept labels; any other type throws IllegalArgumentException. The new
     * text is laid out at once, using the current on/off state.
     */
    fun setSwitchText(switchOnText: String, switchOffText: String) {
        if(type != SwitchType.TEXT) {
            throw IllegalArgumentException("Switch must be Text Type")
        }
        this.switchOnText = switchOnText
        this.switchOffText = switchOffText
        updateText()
    }

    override fun onStateChanged(state: WMViewState) {
        // All three handled states reload the drawable, and only NORMAL enables clicks. Any other
        // WMViewState value leaves isEnabled and the drawable unchanged.
        when (state) {
            WMViewState.STATE_NORMAL -> {
                isEnabled = true
                loadCurrentDrawable()
            }
            WMViewState.STATE_DISABLED -> {
                isEnabled = false
                loadCurrentDrawable()
            }
            WMViewState.STATE_LOADING -> {
                isEnabled = false
                loadCurrentDrawable()
            }
            else -> {
            }
        }
    }

    /**
     * The spinner sits at one end of the track. With the sizes as loaded (44, 4, 16), its x is 44
     * - 4 - 16 = 24 when on and 4 when off.
     */
    private fun updateLoading() {
        /* handle loading */
        if (viewState == WMViewState.STATE_LOADING) {
            binding.ivLoading.visibility = View.VISIBLE
            if (isSwitchOn) {
                binding.ivLoading.x = (switchWidth - loadingMargin - loadingWidth).toFloat()
            } else {
                binding.ivLoading.x = loadingMargin.toFloat()
            }
            LoadingAnimUtil.playLoadingAnim(binding.ivLoading)
        } else {
            binding.ivLoading.visibility = View.GONE
            LoadingAnimUtil.stopPlayLoadingAnim(binding.ivLoading)
        }
    }

    /**
     * Labels are centred inside a textArea-wide strip: the left strip when on, the right strip
     * when off. For example, a label measuring 10 gets x = (24 - 10) / 2 = 7 when on and 44 - 24 +
     * 7 = 27 when off. A label as wide as the strip or wider is pinned to the strip's start. A
     * null label leaves the previous text and position unchanged, but the colour is still updated.
     */
    private fun updateText() {
        when (type) {
            SwitchType.TEXT -> {
                binding.tvStateText.visibility = View.VISIBLE
                if (isSwitchOn) {
                    val switchOnText = this.switchOnText
                    if (switchOnText != null) {
                        val measureTextWidth = binding.tvStateText.paint.measureText(switchOnText)
                        if (measureTextWidth >= textArea) {
                            binding.tvStateText.x = 0F
                        } else {
                            binding.tvStateText.x = (textArea - measureTextWidth) / 2
                        }

                        TextViewUtil.applyText(binding.tvStateText, switchOnText)
                    }
                } else {
                    val switchOffText = this.switchOffText
                    if (switchOffText != null) {
                        val measureTextWidth = binding.tvStateText.paint.measureText(switchOffText)
                        if (measureTextWidth >= textArea) {
                            binding.tvStateText.x = (switchWidth - textArea).toFloat()
                        } else {
                            binding.tvStateText.x =
                                switchWidth - textArea + (textArea - measureTextWidth) / 2
                        }
                        TextViewUtil.applyText(binding.tvStateText, switchOffText)
                    }
                }

                binding.tvStateText.setTextColor(
                    SwitchLoader.getMatchedTextColor(
                        isSwitchOn, type, viewState
                    )
                )
            }
            else -> binding.tvStateText.visibility = View.GONE
        }
    }

    /**
     * Sets visibility and applies the type's text size, style, and line spacing, using a colour
     * matched to the current on state, type, and view state. Positioning and the actual text are
     * left to updateText.
     */
    private fun initText() {
        if (type == SwitchType.TEXT) {
            binding.tvStateText.visibility = View.VISIBLE
        } else {
            binding.tvStateText.visibility = View.GONE
        }
        val switchConfig = SwitchLoader.loadSwitchConfig(type)
        TextViewUtil.applyTextViewStyle(
            binding.tvStateText, switchConfig.textSizeSp, SwitchLoader.getMatchedTextColor(
                isSwitchOn, type, viewState
            ), null, switchConfig.textStyle, switchConfig.textLineSpacingMulti

        )
    }

    fun interface OnCheckedChangedListener {
        fun onCheckChanged(switchOn: Boolean)
    }

    /**
     * On success, the drawable is shown and then the text and spinner are laid out. On failure,
     * only a log entry is written, and the previous image, text, and spinner stay as they were.
     */
    internal fun loadCurrentDrawable() {
        SwitchLoader.loadSwitchDrawable(
            context, this, switchWidth, switchHeight, object : ISingleDrawableLoadListener {
                override fun onDrawableLoadFailed() {
                    LoggerHolder.log(1, LogTag.DEFAULT.name, "load switch drawable failed", null, "unknown_file", "unknown_method", 0)
                }

                override fun onDrawableLoaded(drawable: Drawable) {
                    binding.ivSwitch.setImageDrawable(drawable)
                    updateText()
                    updateLoading()
                }
            }
        )
    }
}
