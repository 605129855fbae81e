/*
 * Shows a bottom-sheet dialog where the user types a free-text feedback question and toggles tags
 * in a two-column grid. Every edit, tag toggle, submit and close is reported to an OnListener. The
 * visible layout is driven by keyboard height, which OnKeyboardHeightObserver delivers through the
 * hosting BaseActivity: while the keyboard is up only the tall edit box shows, and once it drops
 * to zero the tag grid and a read-only TextView mirror of the text show instead. Swipe-hidden,
 * cancel and back events are forwarded to OnBottomSheetDialogDismiss.
 */
package com.tencent.wemeet.sdk.meeting.aftermeeting

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.text.Editable
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.expandTouchArea
import com.tencent.wemeet.ktextensions.getColor
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.edittext.TextWatcherAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.databinding.WmDialogFeedbackMeetingExperienceOtherQuestionViewBinding
import com.tencent.wemeet.sdk.databinding.WmItemFeedbackMeetingExperienceQuestionSelectBinding
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.OnKeyboardHeightObserver
import com.tencent.wemeet.sdk.util.addSoftInputKeyboardHeightListener
import com.tencent.wemeet.sdk.util.removeSoftInputKeyboardHeightListener
import com.tencent.wemeet.sdk.util.startOnInputKeyboardHeightListener
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.MaxCharLengthInputFilter
import com.tencent.wemeet.sdk.view.gone
import com.tencent.wemeet.sdk.view.visible

/**
 * Covers the etQuestion touch listener, which handles touches without calling performClick.
 */
@SuppressLint("ClickableViewAccessibility")
class OtherQuestionDialog(
    ctx: Context,
    msg: String,
    index: Int,
) : BottomSheetDialog(ctx, R.style.WMGoogleBottomSheetStyle), OnKeyboardHeightObserver {
    /**
     * Bound to the llTag view looked up after setContentView, so every view reference goes through
     * this binding.
     */
    private val binding: WmDialogFeedbackMeetingExperienceOtherQuestionViewBinding
    /**
     * Stays null until setUiData is called; until then the keyboard mode switch leaves the edit
     * box hint unchanged.
     */
    private var mUiData: Variant.Map? = null

    /**
     * Holds TagItem rows; select mutates an item in place and then refreshes the whole adapter.
     */
    private val tagAdapter = BindableAdapter(
        createViewHolder = { TagViewHolder(it) },
        layout = R.layout.wm_item_feedback_meeting_experience_question_select
    )

    /**
     * Last portrait keyboard height seen; starting at 0 means a first report of 0 is ignored and
     * the edit mode set by initView stays.
     */
    private var mKeyBoardHeight: Int = 0
    /**
     * Stays null when the context does not resolve to a BaseActivity, and then no keyboard height
     * is observed at all.
     */
    private var mActivity: BaseActivity? = null
    private var onListener: OnListener? = null
    private var onBottomSheetDialogDismiss: OnBottomSheetDialogDismiss? = null

    init {
        val baseActivity = ctx.asActivity()
        if (baseActivity is BaseActivity) {
            mActivity = baseActivity
        }
        // Must run before any findViewById; the !! throws if the layout has no llTag view.
        setContentView(R.layout.wm_dialog_feedback_meeting_experience_other_question_view)
        binding = WmDialogFeedbackMeetingExperienceOtherQuestionViewBinding.bind(
            findViewById<LinearLayoutCompat>(R.id.llTag)!!
        )

        setDialogWindow(this)

        // bottom sheet 滑过程中时的处理
        setOnShowListener { di ->
            BottomSheetBehavior.from(
                (di as BottomSheetDialog).findViewById<FrameLayout>(
                    com.google.android.material.R.id.design_bottom_sheet
                )!!
            ).setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                // Only STATE_HIDDEN is forwarded, so a swipe that hides the sheet reports a
                // dismissal just like cancel does.
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        onBottomSheetDialogDismiss?.onDismissInvoked()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }

        // Cancel (back press or a cancelling touch) reports a dismissal, but a dismiss from the
        // submit or close buttons does not pass through here.
        setOnCancelListener {
            onBottomSheetDialogDismiss?.onDismissInvoked()
        }

        //编辑框触摸监听
        binding.etQuestion.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            // While a finger is down the parent may not intercept, so the edit box keeps the drag
            // for its own scrolling; interception is allowed again on ACTION_UP.
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_UP -> {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false leaves the EditText to handle the event normally, including cursor
            // placement.
            false
        }

        initView(msg, index)
    }

    /**
     * The text is set before the watcher is attached, so the starting msg is not reported through
     * onEditTextChange.
     */
    private fun initView(msg: String, index: Int) {
        binding.rvTagList.gone()
        binding.etQuestion.setText(msg)
        // Only a positive index moves the cursor; EditText rejects a selection past the text, so
        // index must not exceed msg.length.
        if (index > 0) {
            binding.etQuestion.setSelection(index)
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "msg:$msg index:$index", null, "unknown_file", "unknown_method", 0)
        //编辑框变更监听
        binding.etQuestion.addTextChangedListener(object : TextWatcherAdapter() {
            // Each change reports the full text plus the cursor position, then copies the text
            // into tvQuestion so the read-only view matches once the keyboard hides.
            override fun afterTextChanged(editable: Editable) {
                super.afterTextChanged(editable)
                onListener?.onEditTextChange(
                    editable.toString(),
                    binding.etQuestion.selectionStart
                )
                binding.tvQuestion.text = editable.toString()
            }
        })

        //提交按钮
        binding.ibSubmit.setOnClickListener {
            // The listener runs before dismiss, so it can still read dialog state before the
            // keyboard is hidden.
            onListener?.onSubmitButtonClick()
            dismiss()
        }

        //关闭按钮
        binding.vLayoutFeedbackMeetingExperienceTitleView.closeBtn.expandTouchArea()
        // Same order as submit: notify first, then dismiss.
        binding.vLayoutFeedbackMeetingExperienceTitleView.closeBtn.setOnClickListener {
            onListener?.onCloseButtonClick()
            dismiss()
        }

        //标签列表
        binding.rvTagList.apply {
            // Two columns, so e.g. five tags fill three rows.
            this.layoutManager =
                GridLayoutManager(context, 2)
            adapter = tagAdapter
        }
        // Starts in edit mode; the first nonzero keyboard height keeps it there, and a later drop
        // to zero switches to browse mode.
        binding.etQuestion.visible()
        binding.tvQuestion.gone()
        // Posted so the keyboard listener starts after the edit box has been attached and laid
        // out.
        binding.etQuestion.post {
            mActivity?.startOnInputKeyboardHeightListener()
        }

        // Tapping the mirror brings the keyboard up, and the resulting height callback swaps back
        // to the edit box.
        binding.tvQuestion.setOnClickListener {
            showSoftInput(context)
        }

    }

    /**
     * Toggles in place and reports the new state, e.g. an unselected item becomes selected and
     * onSelectItem(id, true) is sent.
     */
    private fun select(item: TagItem) {
        item.isSelected = !item.isSelected
        tagAdapter.notifyDataSetChanged()
        onListener?.onSelectItem(item.id, item.isSelected)
    }

    /**
     * The keyboard is hidden only when the focused view is a TextView, which includes the
     * EditText, and this is done before the window goes away.
     */
    override fun dismiss() {
        currentFocus?.let { view ->
            if (view is TextView) {
                val imm =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
        super.dismiss()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pairs with the removal in onDetachedFromWindow, so the observer is registered only while
        // the dialog window is attached.
        mActivity?.addSoftInputKeyboardHeightListener(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The dismiss listener hears about back only after the dialog has already processed it.
        onBottomSheetDialogDismiss?.onBackPressed()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mActivity?.removeSoftInputKeyboardHeightListener()
    }

    /**
     * Landscape reports are ignored. In portrait, 0 then 800 switches to edit mode, 800 again
     * returns early, and 800 then 0 switches to browse mode. The line count is read first so that
     * only single-line text shrinks to the minimum height.
     */
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        val lines = binding.etQuestion.lineCount
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mKeyBoardHeight == height) {
                return
            }
            this.mKeyBoardHeight = height
            if (mKeyBoardHeight <= 0) {
                binding.rvTagList.visible()
                if (lines == 1) {
                    binding.etQuestion.layoutParams.height =
                        DimenUtil.dp2px(R.dimen.wm_feedback_meeting_experience_et_question_min_height)
                }
                binding.tvQuestion.visible()
                binding.etQuestion.gone()
                mUiData?.let {
                    binding.etQuestion.hint =
                        it["FeedbackMeetingExperienceFeedbackMeetingExperienceUiDataFields_kStringEditContentHintText"].asString()
                }
            } else {
                // Edit mode always uses the maximum height, whatever the line count.
                binding.etQuestion.layoutParams.height =
                    DimenUtil.dp2px(R.dimen.wm_feedback_meeting_experience_et_question_max_height)
                binding.rvTagList.gone()
                binding.tvQuestion.gone()
                binding.etQuestion.visible()
                binding.etQuestion.requestFocus()
                mUiData?.let {
                    binding.etQuestion.hint =
                        it["FeedbackMeetingExperienceFeedbackMeetingExperienceUiDataFields_kStringOtherQuestionPlaceholder"].asString()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun setEditHint(msg: String) {
        binding.etQuestion.hint = msg
    }

    /**
     * 设置文本编辑框最大长度
     *
     * @param lengthMax 文本编辑框最大长度
     */
    fun setEditLengthMax(lengthMax: Int) {
        // The filter is built with twice lengthMax, so a lengthMax of 200 installs a filter of
        // 400.
        MaxCharLengthInputFilter(lengthMax * 2).addTo(binding.etQuestion)
    }

    /**
     * Returns this so that configuration calls can be chained.
     */
    fun setListener(onListener: OnListener): OtherQuestionDialog {
        this.onListener = onListener
        return this
    }

    fun setOnBottomSheetDialogDismiss(listener: OnBottomSheetDialogDismiss): OtherQuestionDialog {
        this.onBottomSheetDialogDismiss = listener
        return this
    }

    /**
     * 设置提交按钮文案
     *
     * @param msg 文案
     */
    @SuppressLint("SetTextI18n")
    fun setSubmitButtonText(msg: String) {
        binding.ibSubmit.text = msg
    }

    /**
     * 标签列表
     *
     * @param data 标签列表
     */
    fun setTagList(data: Variant.List) {
        // Shows the grid even if the keyboard is currently up in edit mode.
        binding.rvTagList.visible()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "data：$data", null, "unknown_file", "unknown_method", 0)
        // Replaces all tags and starts each one unselected; an entry {message:"Echo", id:"3"}
        // becomes TagItem("Echo", "3", false).
        val list = mutableListOf<TagItem>()
        data.forEach {
            list.add(
                TagItem(
                    title = it.asMap()["message"].asString(),
                    id = it.asMap()["id"].asString(),
                    isSelected = false
                )
            )
        }
        tagAdapter.notifyDataSetChanged(list)
    }

    /**
     * Sets the title and the mirror hint right away; the edit box hints are applied later, on
     * keyboard changes.
     */
    fun setUiData(data: Variant.Map) {
        this.mUiData = data
        this.mUiData?.let {
            binding.vLayoutFeedbackMeetingExperienceTitleView.title.text =
                it["FeedbackMeetingExperienceFeedbackMeetingExperienceUiDataFields_kStringTitle"].asString()
            binding.tvQuestion.hint =
                it["FeedbackMeetingExperienceFeedbackMeetingExperienceUiDataFields_kStringEditContentHintText"].asString()

        }

    }

    override fun show() {
        // These settings are applied after super.show, when the bottom sheet view exists; outside
        // taps no longer cancel, back still does, and the sheet cannot be dragged to hidden.
        super.show()
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        BottomSheetBehavior.from(
            findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
        ).isHideable = false
    }

    /**
     * 显示软键盘
     */
    fun showSoftInput(mContext: Context) {
        //得到InputMethodManager的实例
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * 标签
     *
     */
    inner class TagViewHolder(itemView: View) : BindableViewHolder<TagItem>(itemView) {
        /**
         * Each holder binds its own item view, and this binding shadows the dialog's binding
         * inside the holder.
         */
        val binding = WmItemFeedbackMeetingExperienceQuestionSelectBinding.bind(itemView)

        /**
         * The selection state sets the item's selected flag, the title colour and whether the
         * triangle mark is visible, all together.
         */
        override fun onBind(pos: Int, item: TagItem) {
            itemView.isSelected = item.isSelected
            binding.title.text = item.title
            binding.title.setTextColor(
                itemView.getColor(
                    if (itemView.isSelected) {
                        R.color.wm_schedule_meeting_type_selected
                    } else {
                        R.color.wm_schedule_meeting_type_title_normal
                    }
                )
            )
            binding.triangleCircle.visibility = if (itemView.isSelected) View.VISIBLE else View.GONE
        }

        override fun onSingleTap(pos: Int, item: TagItem) {
            super.onSingleTap(pos, item)
            // Calls the outer dialog's select, which toggles and refreshes every row.
            select(item)

        }
    }

    /**
     * onEditTextChange receives the cursor position (selectionStart) as index.
     */
    interface OnListener {
        /**
         * 选择item
         *
         * @param id 反馈编号
         * @param isSelected 是否选中
         */
        fun onSelectItem(id: String, isSelected: Boolean)

        /**
         * 文字内容变化回调
         *
         * @param msg 文字内容
         */
        fun onEditTextChange(msg: String, index: Int)

        /**
         * 关闭按钮点击
         */
        fun onCloseButtonClick()

        /**
         * 提交按钮点击
         */
        fun onSubmitButtonClick()
    }

    /**
     * isSelected is mutable because select flips it in place, while id always comes from the tag
     * data in setTagList.
     */
    data class TagItem(
        val title: String,
        var id: String = "0",
        var isSelected: Boolean = false,
    )
}
