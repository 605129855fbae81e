/*
 * Lays out the snack bar's content: an optional icon, the message, and an optional action placed
 * either beside the message or below it. It also holds back showing until the themed background is
 * ready. Applying the theme styles the texts, starts an asynchronous background load and rebuilds
 * the layout through initView. When the window calls postOnViewReady, the passed function runs at
 * once if the background is set or its load failed; otherwise it is parked in showSnackBarFunc
 * until a load callback runs it and clears it.
 */
package com.tencent.wemeet.uikit.widget.popup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.sdk.app.postOnUiThreadAfterWindowAttached
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.uikit.databinding.WmUikitSnackBarBinding
import com.tencent.wemeet.uikit.loader.ISingleDrawableLoadListener
import com.tencent.wemeet.uikit.loader.SizeLoader
import com.tencent.wemeet.uikit.loader.popup.SnackBarLoader
import com.tencent.wemeet.uikit.theme.ThemeData
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.util.TextViewUtil
import com.tencent.wemeet.uikit.widget.IDelayShowView
import com.tencent.wemeet.uikit.widget.text.TextLink

@SuppressLint("ViewConstructor")
class WMSnackBarView(
    context: Context,
    private val iconResId: String,
    private var messageText: String,
    private val actionText: String = "",
    private val action: ((View) -> Unit)? = null,
) : ConstraintLayout(context), IDelayShowView {
    override var currentTheme: ThemeData = UiKitManager.currentTheme

    /**
     * Holds the show request parked by postOnViewReady while the background is still loading; each
     * load callback runs it once and clears it, and onDetach drops it.
     */
    private var showSnackBarFunc: (() -> Unit)? = null

    /**
     * Set when the background load fails, so later postOnViewReady calls go ahead without a
     * background.
     */
    private var bgLoadFailed = false

    init {
        onInit()
    }

    private val binding: WmUikitSnackBarBinding =
        WmUikitSnackBarBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Must stay below binding, because initializers and init blocks run in declaration order and
     * applyCurrentTheme reads binding; onInit above runs before the layout is inflated.
     */
    init {
        applyCurrentTheme()
    }

    // region theme
    override fun onInit() {
        super.onInit()
    }

    override fun onThemeChanged() {
        super.onThemeChanged()
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        val snackBarUiData = SnackBarLoader.loadUiData()

        TextViewUtil.applyTextViewStyle(
            binding.tvMessage,
            textSize = snackBarUiData.textSize,
            textColor = snackBarUiData.textColor,
            textStyle = snackBarUiData.textStyle,
            textLineSpacingMulti = snackBarUiData.textLineSpacingMulti
        )
        binding.tvRightAction.setTextSize(snackBarUiData.textSize)
        binding.tvBottomAction.setTextSize(snackBarUiData.textSize)
        // The load may finish after postOnViewReady has already run, which is why both callbacks
        // release any parked show request.
        SnackBarLoader.loadSnackBarBgDrawable(this, object : ISingleDrawableLoadListener {
            override fun onDrawableLoaded(drawable: Drawable) {
                background = drawable
                showSnackBarFunc?.invoke()
                showSnackBarFunc = null
            }

            override fun onDrawableLoadFailed() {
                LoggerHolder.log(
                    1,
                    LogTag.DEFAULT.name,
                    "load snackBar bg failed:" + snackBarUiData.bgImage,
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
                bgLoadFailed = true
                showSnackBarFunc?.invoke()
                showSnackBarFunc = null
            }
        })
        // initView runs on every theme application, so padding, action placement and the message
        // text are reapplied each time.
        initView()
    }

    override fun onAttach() {
        super.onAttach()
    }

    override fun onDetach() {
        super.onDetach()
        // A background load that completes after detach then finds no parked show request to run.
        showSnackBarFunc = null
    }
    // endregion

    override fun postOnViewReady(func: () -> Unit) {
        // If the background is already set or its load has failed, show at once. Otherwise wait for
        // the drawable callback to run func.
        context.postOnUiThreadAfterWindowAttached {
            //snackBar在此view上层，直接使用background判断背景是否加载好
            if (background != null || bgLoadFailed) {
                func.invoke()
            } else {
                showSnackBarFunc = func
            }
        }
    }

    /**
     * Padding example: start is 12 + (12 - 2) = 22 dp, end is 6 + (6 + 4) = 16 dp, top is 6 dp and
     * bottom is 14 dp.
     */
    private fun initView() {
        //设定左右padding
        setPadding(
            SizeLoader.loadDp(LOGIC_PADDING_START + BG_PADDING_START),
            SizeLoader.loadDp(BG_PADDING_TOP),
            SizeLoader.loadDp(LOGIC_PADDING_END + BG_PADDING_END),
            SizeLoader.loadDp(BG_PADDING_BOTTOM)
        )

        //考虑action text与message在certain width内能不能摆在一起，不能就要布局在下方
        var isActionInTheBottom = true
        if (!TextUtils.isEmpty(actionText)) {
            // The action goes beside the message only when its measured text is narrower than 88
            // dp; at 88 dp or wider it moves to the bottom row and the single-line spacer is
            // removed.
            if (TextViewUtil.measureTextLength(
                    binding.tvRightAction,
                    actionText
                ) < SizeLoader.loadDp(MAX_ACTION_TEXT_WIDTH)
            ) {
                isActionInTheBottom = false
                binding.tvRightAction.visibility = View.VISIBLE
                binding.tvRightAction.setTextLink(TextLink(text = actionText, action = action))
            } else {
                binding.singleLineBottomSpace.visibility = View.GONE
                binding.tvBottomAction.visibility = View.VISIBLE
                binding.tvBottomAction.setTextLink(TextLink(text = actionText, action = action))
            }
        }

        // True when the action is at the bottom or there is no action text, and in both cases the
        // message gets a 10 dp end margin.
        if (isActionInTheBottom) {
            val tvMessageLp = binding.tvMessage.layoutParams
            if (tvMessageLp is ViewGroup.MarginLayoutParams) {
                tvMessageLp.marginEnd = SizeLoader.loadDp(TEXT_END_MARGIN)
            }
            binding.tvMessage.requestLayout()
        }

        if (!TextUtils.isEmpty(iconResId)) {
            binding.ivImage.visibility = View.VISIBLE
            binding.ivImage.imageResId = iconResId
        }
        TextViewUtil.applyText(binding.tvMessage, messageText)
    }

    /**
     * update message info
     */
    fun setMessageText(messageText: String) {
        // Keeping the field updated lets a later theme application, which calls initView, show the
        // new text.
        this.messageText = messageText
        TextViewUtil.applyText(binding.tvMessage, messageText)
    }

    /**
     * The window uses these too: the popup width is LOGIC_WIDTH plus both BG paddings, 344 + 10 +
     * 10 = 364 dp.
     */
    companion object {
        /**
         * 左右padding
         */
        const val LOGIC_PADDING_START = 12F

        const val LOGIC_PADDING_END = 6F

        /**
         * 宽度
         */
        const val LOGIC_WIDTH = 344F

        /**
         * bg 前景色 padding
         */
        const val BG_PADDING_START = LOGIC_PADDING_START - 2

        const val BG_PADDING_TOP = 6F
        const val BG_PADDING_END = LOGIC_PADDING_END + 4
        const val BG_PADDING_BOTTOM = 14F

        /**
         * action text最长宽度，超过就要另起一行
         */
        const val MAX_ACTION_TEXT_WIDTH = 88F

        const val TEXT_END_MARGIN = 10F
    }

}
