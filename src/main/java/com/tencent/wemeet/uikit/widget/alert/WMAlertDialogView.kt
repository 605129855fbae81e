/*
 * Builds a vertical alert dialog body from a title, a message and up to three action labels, and
 * defers showing it until its themed background is ready. The constructor inflates the binding,
 * picks a one-, two- or three-button layout from which labels are empty, then styles everything
 * through AlertDialogLoader. Clicks go to the public click-action lambdas, which callers may
 * assign at any time, since each listener reads its lambda only when tapped. postOnViewReady and
 * the background-load callback share showDialogFunc and bgLoadFailed, so a show request made
 * before the drawable arrives runs once the load succeeds or fails.
 */
package com.tencent.wemeet.uikit.widget.alert

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.sdk.app.postOnUiThreadAfterWindowAttached
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.databinding.WmUikitAlertDialogBinding
import com.tencent.wemeet.uikit.loader.ISingleDrawableLoadListener
import com.tencent.wemeet.uikit.loader.SizeLoader
import com.tencent.wemeet.uikit.loader.dialog.AlertDialogLoader
import com.tencent.wemeet.uikit.theme.ThemeData
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.util.TextViewUtil
import com.tencent.wemeet.uikit.widget.IDelayShowView

@SuppressLint("ViewConstructor")
class WMAlertDialogView(
    context: Context,
    private val title: CharSequence,
    private val content: CharSequence,
    private val mainActionText: String,
    private val secondaryActionText: String,
    private val alertActionText: String
) : LinearLayout(context), IDelayShowView {
    /**
     * Stays null until initView inflates a button stub; secondaryBtn and alertBtn stay null when
     * their layout is not chosen.
     */
    private var mainActionBtn: View? = null

    private var secondaryBtn: View? = null

    private var alertBtn: View? = null

    var mainClickAction: ((View) -> Unit)? = null

    var secondaryClickAction: ((View) -> Unit)? = null

    var alertClickAction: ((View) -> Unit)? = null

    /**
     * Holds at most one pending show request from postOnViewReady; it is cleared after it runs,
     * and on detach.
     */
    private var showDialogFunc: (() -> Unit)? = null

    /**
     * Set when the background load fails, so later postOnViewReady calls run at once instead of
     * waiting for a background that never comes.
     */
    private var bgLoadFailed = false

    override var currentTheme: ThemeData = UiKitManager.currentTheme

    private val binding: WmUikitAlertDialogBinding

    init {
        // The order matters: binding must be assigned before initView reads it, and
        // applyCurrentTheme runs after initView so the inflated buttons exist to be styled.
        onInit()
        orientation = VERTICAL
        binding = WmUikitAlertDialogBinding.inflate(LayoutInflater.from(context), this)
        // 设置padding信息
        setPadding(
            SizeLoader.loadDp(BG_PADDING_LEFT),
            SizeLoader.loadDp(BG_PADDING_TOP),
            SizeLoader.loadDp(BG_PADDING_RIGHT),
            SizeLoader.loadDp(BG_PADDING_BOTTOM)
        )
        initView()
        applyCurrentTheme()
    }

    private fun initView() {
        // title
        if (TextUtils.isEmpty(title)) {
            binding.dialogTitle.visibility = GONE
        } else {
            TextViewUtil.applyText(binding.dialogTitle, title)
        }

        // message
        TextViewUtil.applyText(binding.dialogMessage, content)

        // The layout follows which labels are empty: an empty secondary label gives one button
        // whatever the alert label holds; a non-empty secondary label with an empty alert label
        // gives two; otherwise three.
        if (TextUtils.isEmpty(secondaryActionText)) {
            // secondaryActionText为空，只显示单按钮
            mainActionBtn = binding.singleButtonStub.inflate()
        } else if (TextUtils.isEmpty(alertActionText)) {
            // alertActionText为空，为double按钮
            val view = binding.doubleButtonStub.inflate()
            mainActionBtn = view.findViewById(R.id.mainButton)
            secondaryBtn = view.findViewById(R.id.secondaryButton)
            // Only the two-button layout hides bottomPadding; the one- and three-button layouts
            // keep it.
            binding.bottomPadding.visibility = GONE
        } else {
            // 三个按钮都有文字，为third按钮
            val view = binding.thirdButtonStub.inflate()
            mainActionBtn = view.findViewById(R.id.mainButton)
            secondaryBtn = view.findViewById(R.id.secondButton)
            alertBtn = view.findViewById(R.id.thirdButton)
        }

        // The is-TextView check also skips a null button, so buttons a layout does not have get no
        // text or listener.
        if (mainActionBtn is TextView) {
            TextViewUtil.applyText(mainActionBtn as TextView, mainActionText)
            mainActionBtn?.setOnClickListener {
                mainClickAction?.invoke(it)
            }
        }
        if (secondaryBtn is TextView) {
            TextViewUtil.applyText(secondaryBtn as TextView, secondaryActionText)
            secondaryBtn?.setOnClickListener {
                secondaryClickAction?.invoke(it)
            }
        }
        if (alertBtn is TextView) {
            TextViewUtil.applyText(alertBtn as TextView, alertActionText)
            alertBtn?.setOnClickListener {
                alertClickAction?.invoke(it)
            }
        }
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        // The same data is used for the log message and for every text style below, so one load
        // covers the whole theme pass.
        val data = AlertDialogLoader.loadAlertDialogUiData()
        AlertDialogLoader.loadAlertDialogBgDrawable(this, object : ISingleDrawableLoadListener {
            override fun onDrawableLoadFailed() {
                LoggerHolder.log(
                    1,
                    LogTag.DEFAULT.name,
                    "load alertDialog bg failed:${data.bgImage}",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
                bgLoadFailed = true
                // Invoking and then clearing the pending request makes a show request run at most
                // once, even if the theme is applied again.
                showDialogFunc?.invoke()
                showDialogFunc = null
            }

            override fun onDrawableLoaded(drawable: Drawable) {
                // Setting the background here is what lets later postOnViewReady calls skip the
                // wait.
                background = drawable
                showDialogFunc?.invoke()
                showDialogFunc = null
            }
        })
        TextViewUtil.applyTextViewStyle(
            binding.dialogTitle,
            data.fontSize,
            data.textColor,
            null,
            data.textStyle,
            data.textLineSpacingMulti
        )
        TextViewUtil.applyTextViewStyle(
            binding.dialogMessage,
            data.fontSize,
            data.textColor,
            null,
            data.textStyle,
            data.textLineSpacingMulti
        )
        // The main and secondary buttons use the normal button text color, while the alert button
        // below uses the warning color.
        if (mainActionBtn is TextView) {
            TextViewUtil.applyTextViewStyle(
                mainActionBtn as TextView,
                data.fontSize,
                0,
                data.normalBtnTextColor
            )
        }
        if (secondaryBtn is TextView) {
            TextViewUtil.applyTextViewStyle(
                secondaryBtn as TextView,
                data.fontSize,
                0,
                data.normalBtnTextColor
            )
        }
        if (alertBtn is TextView) {
            TextViewUtil.applyTextViewStyle(
                alertBtn as TextView,
                data.fontSize,
                0,
                data.warningBtnTextColor
            )
        }
    }

    /**
     * The three update methods do nothing when the chosen layout has no such button, for example
     * updateAlertActionText on a one-button dialog.
     */
    fun updateMainActionText(mainActionText:String){
        if(mainActionBtn is TextView) {
            TextViewUtil.applyText(mainActionBtn as TextView, mainActionText)
        }
    }

    fun updateSecondaryActionText(secondaryActionText:String){
        if(secondaryBtn is TextView) {
            TextViewUtil.applyText(secondaryBtn as TextView, secondaryActionText)
        }
    }

    fun updateAlertActionText(alertActionText:String){
        if(alertBtn is TextView) {
            TextViewUtil.applyText(alertBtn as TextView, alertActionText)
        }
    }

    fun updateMessage(message:CharSequence){
        TextViewUtil.applyText(binding.dialogMessage, message)
    }

    override fun onAttach() {
        super.onAttach()
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the pending request on detach stops a late background callback from showing a
        // dialog that is no longer attached.
        showDialogFunc = null
    }

    override fun onInit() {
        super.onInit()
    }

    override fun onThemeChanged() {
        super.onThemeChanged()
    }

    /**
     * Runs func at once if the background drawable is already set or its load has failed; otherwise
     * it is kept and run by the load callback. Only one pending func is kept, so a later call
     * replaces an earlier one.
     */
    override fun postOnViewReady(func: () -> Unit) {
        // The check runs only after the window is attached, so the background state is read at
        // that moment rather than at call time.
        context.postOnUiThreadAfterWindowAttached {
            if (background != null || bgLoadFailed) {
                func.invoke()
            } else {
                showDialogFunc = func
            }
        }
    }

    companion object {
        const val DIALOG_WIDTH = 288.0f
        /**
         * These padding values are in dp and are converted by SizeLoader.loadDp in the
         * constructor.
         */
        const val BG_PADDING_LEFT = 20.0f
        const val BG_PADDING_TOP = 12.0f
        const val BG_PADDING_RIGHT = 20.0f
        const val BG_PADDING_BOTTOM = 28.0f
    }
}
