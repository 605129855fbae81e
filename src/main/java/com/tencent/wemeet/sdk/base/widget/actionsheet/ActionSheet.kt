/*
 * Builds and runs a reusable action-sheet dialog. Callers collect a title, buttons (with optional
 * icons), an emoji row and a cancel label. showAnimated then builds the views once, guarded by
 * mIsReady, and slides the action view in. Button clicks go through mDefaultClickListener to the
 * sheet-wide listener and then to the item's own listener. The cancel button, a click on the
 * root's first child, or dismissAnimated plays a slide-out, and its end calls dismiss. onDismiss
 * fires the dismiss callback and resets all state through init(null), so the instance can be
 * reused. While shown, the sheet follows the bound view's view-model lifecycle and dismisses
 * itself when that view model detaches.
 */
package com.tencent.wemeet.sdk.base.widget.actionsheet

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.view.EmojiActionSheetListView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.EmojiListView
import com.tencent.wemeet.sdk.security.Privacy
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logFault
import java.util.Locale

/**
 * mCenter is read once in the init block to move the action view from the bottom to the center of
 * the root.
 */
class ActionSheet(
    ctx: Context,
    internal var mCenter: Boolean,
    internal var mLand: Boolean
) : Dialog(ctx, R.style.WMMenuDialogStyle),
    StatefulViewModel.LifecycleCallback,
    DialogInterface.OnDismissListener,
    ActionSheetInterface,
    Animation.AnimationListener,
    DispatchActionMoveScrollView.OnInterceptListener {
    /**
     * This is the view whose view model the sheet follows. It is null after onDetached or after a
     * dismiss-driven init(null); then onIntercept lets touches through and show registers no
     * lifecycle listener.
     */
    private var mMVVMView: MVVMView<*>? = null
    /**
     * This is set when prepareContentViews has filled the container. While it stays true, update
     * does not rebuild, so items added after the first show appear only after init clears it.
     */
    private var mIsReady = false
    private var mMainTitle: CharSequence? = null
    private var mSecondaryTitle: CharSequence? = null
    /**
     * The list is created lazily by the add methods and is cleared, not nulled, by init. A list
     * index is the view tag, the key in both icon maps, and the index passed to click listeners.
     */
    private var mContents: ArrayList<ActionSheetInterface.Item>? = null
    private var mCancelText: CharSequence? = null
    /**
     * This is created on first use and cached across reuse. Later calls to createEmojiContainer
     * return this same view.
     */
    private var mEmojiContainer: View? = null
    /**
     * This sheet-wide click callback runs before the clicked item's own listener.
     */
    private var mButtonsListener: ((view: View?, index: Int, item: ActionSheetInterface.Item) -> Unit)? = null
    private var mOnDialogDismissListener: (() -> Unit)? = null
    private var mOnEmojiClickListener: ((index: Int) -> Unit)? = null

    // .start at 300ms
    private val mAnimationShow = createAnimationShow()
    /**
     * Passing this as the listener lets onAnimationEnd call dismiss once the slide-out finishes.
     */
    private val mAnimationDismiss = createAnimationDismiss(this)
    /**
     * This maps an item index to the image resource shown in action_sheet_showIcon. It is filled
     * only by addButtonWithIcon.
     */
    private val mIconsMap = SparseIntArray()
    /**
     * This maps an item index to the icon drawn in the right-hand image view. An entry is stored
     * only when the icon's resId is positive.
     */
    private val mRightIconTextsMap = SparseArray<ActionSheetIcon>()

    // util listener to dismiss
    private val mDefaultDismissListener = View.OnClickListener { dismissAnimated() }

    /**
     * The root intercepts touches through onIntercept. Its first child acts as the tap-to-dismiss
     * area.
     */
    private val mRootView: DispatchActionMoveScrollView
    /**
     * This is the animation target that holds either mContentContainer or a view set by
     * setActionContentView.
     */
    private val mActionView: RelativeLayout
    private val mContentContainer: LinearLayout

    /**
     * Window setup has to happen here, before setContentView. Android rejects requestWindowFeature
     * once content has been added.
     */
    init {
        val window = window
        if (window != null) {
            window.setDimAmount(0.5f)
            if (isSupportImmersive()) {
                // 透明状态栏
                window.addFlags(FLAG_TRANSLUCENT_STATUS)
            }
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            window.setWindowAnimations(R.style.WMActionSheetAnimation)
        }
        // The layout is inflated without a parent, so mActionView's layout params come from the
        // layout file. The center branch below edits those params.
        mRootView = layoutInflater.inflate(R.layout.wm_action_sheet_base, null) as DispatchActionMoveScrollView
        mActionView = mRootView.findViewById<View>(R.id.action_sheet_actionView) as RelativeLayout
        mContentContainer = mRootView.findViewById<View>(R.id.action_sheet_contentView) as LinearLayout
        setContentView(mRootView)
        mRootView.setOnInterceptListener(this)
        mActionView.setOnClickListener(null) // 屏蔽点击事件上传
        // A click anywhere on the root's first child that mActionView does not consume starts the
        // slide-out dismissal.
        mRootView.getChildAt(0).setOnClickListener(mDefaultDismissListener)
        // In center mode, the bottom alignment is swapped for centering in the parent.
        if (mCenter) {
            val layoutParams = mActionView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            mActionView.layoutParams = layoutParams
        }

        // Routing every dismiss path through onDismiss ensures that listeners, content and
        // animations are always reset afterwards.
        setOnDismissListener(this)
    }

    // 重置ActionSheet, 状态设置为可重用
    internal fun init(view: MVVMView<*>?) {
        removeActionSheetListeners()
        removeViewModelLifecycleListener()
        mMVVMView = view
        mIsReady = false
        mMainTitle = null
        mSecondaryTitle = null
        mCancelText = null
        mIconsMap.clear()
        mRightIconTextsMap.clear()
        mContents?.clear()
        // Clearing the views lets the next prepareContentViews rebuild from scratch, which pairs
        // with mIsReady being reset above.
        mContentContainer.removeAllViews()
        // mActionView may hold a custom view from setActionContentView, so it is emptied and the
        // default content container is re-attached.
        mActionView.removeAllViews()
        // 初始化时先将它挂进去
        mActionView.addView(mContentContainer)
    }

    /**
     * The given cb is bound only when the container is first inflated. Any later call returns the
     * cached view as it is.
     */
    private fun createEmojiContainer(inflater: LayoutInflater, cb: (index: Int) -> Unit): View {
        return mEmojiContainer ?: run {
            val container =
                inflater.inflate(R.layout.wm_action_sheet_emoji, null).apply {
                    setBackgroundResource(R.drawable.wm_actionsheet_bottom_bg_normal)
                }
            Companion.initEmojiActionViewListeners(container, cb)
            container.also { mEmojiContainer = it }
        }
    }

    /**
     * This keeps the current mMVVMView binding but drops all content, titles and listeners, unlike
     * the dismiss path, which unbinds the view.
     */
    override fun reuse(): ActionSheetInterface {
        init(mMVVMView)
        return this
    }

    /**
     * This replaces whatever mActionView holds, including the default content container. Center
     * and land come from the arguments, not from the mCenter and mLand fields.
     */
    override fun setActionContentView(view: View?, center: Boolean, land: Boolean) {
        if (view == null) {
            return
        }
        mActionView.removeAllViews()
        if (center) {
            val layoutParams: RelativeLayout.LayoutParams
            // With land set, the view takes half the screen width minus two margins. Example:
            // width 1080 px at density 3 gives dp2px(14) = 42, so the width is 540 - 84 = 456 px,
            // aligned to the right.
            if (land) {
                layoutParams = RelativeLayout.LayoutParams(
                    resources.displayMetrics.widthPixels / 2 - 2 * dp2px(14),
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.leftMargin = dp2px(14)
                layoutParams.rightMargin = dp2px(14)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            } else {
                layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.leftMargin = dp2px(8)
                layoutParams.rightMargin = dp2px(8)
            }
            mActionView.addView(view, layoutParams)
        } else {
            mActionView.addView(
                view,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * update runs first so the content is prepared even if the dialog is already visible. A
     * visible dialog is neither shown again nor re-animated.
     */
    override fun showAnimated() {
        update()
        if (isShowing) {
            return
        }
        show()
        startActionViewAnimation(mAnimationShow)
    }

    /**
     * Returning true consumes the touch. This happens while either animation runs, and also when
     * the bound view's view model is gone, in which case the sheet logs and dismisses itself. With
     * no bound view, or a still-attached one, touches pass through.
     */
    override fun onIntercept(ev: MotionEvent): Boolean {
        if (isAnimationRunning(mAnimationShow) || isAnimationRunning(mAnimationDismiss)) {
            // 动画正在进行, 消耗事件
            return true
        }
        mMVVMView?.let { view ->
            if (!isViewModelAttached(view)) {
                logFault(String.format("dangling ActionSheet, view=%s", mMVVMView!!.javaClass.canonicalName))
                dismiss()
            } else {
                return false
            }
        } ?: run { return false }
        // 消耗事件, 不再继续分发
        return true
    }

    /**
     * Item listeners are cleared as well as the sheet-level ones, so stale callbacks cannot fire
     * after reset.
     */
    private fun removeActionSheetListeners() {
        mButtonsListener = null
        mOnEmojiClickListener = null
        mOnDialogDismissListener = null
        removeItemListeners()
    }

    private fun removeItemListeners() {
        mContents?.let {
            for (item in it) {
                item.clickListener = null
            }
        }
    }

    /** 开始 actionView 的动画 */
    private fun startActionViewAnimation(animation: Animation) {
        // If the same animation is already running, the call is a no-op. Repeated dismissAnimated
        // calls therefore do not restart the slide-out.
        val animationTarget = animationTarget
        if (isAnimationRunning(animation)) {
            return
        }
        animationTarget.clearAnimation()
        animationTarget.startAnimation(animation)
    }

    override val activity: BaseActivity?
        get() = context.asActivity() as BaseActivity?

    override fun show() {
        super.show()
        // The lifecycle listener is added only after the window is shown. It is tied to the view
        // model found through mMVVMView at this moment.
        addViewModelLifecycleListener()
    }

    override fun




                onAttached(vm: StatefulViewModel) {
    }

    /**
     * The dismiss listener is cleared before dismiss, so a detach-driven dismissal does not notify
     * the caller's dismiss callback. An IllegalArgumentException from dismiss is logged at level 7
     * and not rethrown.
     */
    override fun onDetached(vm: StatefulViewModel) {
        removeActionSheetListeners()
        mMVVMView = null
        vm.removeLifecycleListener(this)
        try {
            dismiss()
        } catch (ae: IllegalArgumentException) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, "dismiss with ignored error, " + ae.message, null,
                "unknown_file", "unknown_method", 0
            )
        }
    }

    override fun





                /**
                 * The callback fires before init(null) clears it. cancelAnimations then clears the
                 * filled-after slide-out, so the action view is not left translated off-screen on
                 * the next show.
                 */
                onDismiss(dialog: DialogInterface) {
        fireOnDialogDismiss()
        init(null)
        cancelAnimations()
    }

    override fun






                /**
                 * Nothing happens when the dialog is hidden. The actual dismiss comes later from
                 * onAnimationEnd.
                 */
                dismissAnimated() {
        if (isShowing) {
            startActionViewAnimation(mAnimationDismiss)
        }
    }

    override fun





                /**
                 * The text is loaded from resId, and resId is also stored as the item's resId with
                 * style 0 and no listener.
                 */
                addButton(resId: Int, viewId: Int) {
        val resources = resources
        val text: CharSequence = resources.getText(resId)
        addButton(text, resId, 0, viewId)
    }

    override fun






                addButton(resId: Int, viewId: Int, listener: ((view: View?, index: Int, item: ActionSheetInterface.Item) -> Unit)?) {
        val resources = resources
        val text: CharSequence = resources.getText(resId)
        addButton(text, resId, 0, viewId, listener)
    }

    override fun






                /**
                 * Plain-text buttons carry resId 0 and style 0.
                 */
                addButton(text: CharSequence?, viewId: Int, listener: ((view: View?, index: Int, item: ActionSheetInterface.Item) -> Unit)?) {
        addButton(text, 0, 0, viewId, listener)
    }

    override fun





                addButton(resId: Int, styleType: Int, viewId: Int, listener: ((view: View?, index: Int, item: ActionSheetInterface.Item) -> Unit)?) {
        val resources = resources
        val text: CharSequence = resources.getText(resId)
        addButton(text, resId, styleType, viewId, listener)
    }

    override fun





                addCancelButton(resId: Int) {
        val resources = resources
        val text: CharSequence = resources.getText(resId)
        addCancelButton(text)
    }

    override fun





                /**
                 * This delegates with a null per-item listener, so only the sheet-wide listener
                 * reacts to clicks.
                 */
                addButton(
        text: CharSequence?,
        resId: Int,
        btnStyleType: Int,
        viewId: Int
    ) {
        addButton(text, resId, btnStyleType, viewId, null)
    }

    override fun onAnimationStart(animation: Animation) {}

    /**
     * Only the slide-out triggers dismiss. The slide-in ending has no effect.
     */
    override fun onAnimationEnd(animation: Animation) {
        if (animation === mAnimationDismiss) {
            dismiss()
        }
    }

    override fun onAnimationRepeat(animation: Animation) {}

    override fun onCreated(vm: StatefulViewModel) {}

    override fun onDestroy(vm: StatefulViewModel) {}

    private fun addViewModelLifecycleListener() {
        // A view model is found only when mMVVMView is set and still attached. Otherwise no
        // listener is registered.
        val vm = getViewModel()
        vm?.addLifecycleListener(this)
    }

    private fun getViewModel(): StatefulViewModel? {
        return if (null != mMVVMView && isViewModelAttached(mMVVMView!!)) {
            getViewModel(
                mMVVMView!!
            )
        } else {
            null
        }
    }

    private fun removeViewModelLifecycleListener() {
        val vm = getViewModel()
        vm?.removeLifecycleListener(this)
    }

    /**
     * Both animations are cancelled and the target's animation is cleared. This makes
     * isAnimationRunning false again before reuse.
     */
    private fun cancelAnimations() {
        mAnimationShow.cancel()
        mAnimationDismiss.cancel()
        animationTarget.clearAnimation()
    }

    private val resources: Resources
        get() {
            return context.resources
        }

    private val animationTarget: View
        get() {
            return mActionView
        }

    /**
     * This is true from the start of the slide-out until onDismiss clears the animation from the
     * action view.
     */
    internal val isDismissing: Boolean
        get() {
            return isAnimationRunning(mAnimationDismiss)
        }

    /**
     * The event reports Dialog as its class name. Returning false means the population is not
     * reported as handled.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        super.dispatchPopulateAccessibilityEvent(event)
        event.className = Dialog::class.java.getName()
        return false
    }

    /**
     * Null text is ignored. An item equal to one already in the list, by Item's equality, is not
     * added a second time.
     */
    override fun addButton(
        text: CharSequence?,
        resId: Int,
        btnStyleType: Int,
        viewId: Int,
        listener: ((view: View?, index: Int, item: ActionSheetInterface.Item) -> Unit)?
    ) {
        if (text == null) {
            return
        }
        if (mContents == null) {
            mContents = ArrayList()
        }
        val item = ActionSheetInterface.Item(text, resId, btnStyleType, viewId, listener)
        if (!mContents!!.contains(item)) {
            mContents!!.add(item)
        }
    }

    override fun



                /**
                 * The icon is keyed by the last index of mContents after the add. When the item is
                 * new, that index is the item's own.
                 */
                addButtonWithIcon(
        text: CharSequence,
        resId: Int,
        styleType: Int,
        viewId: Int,
        listener: ((view: View?, index: Int, item: ActionSheetInterface.Item) -> Unit)?
    ) {
        if (mContents == null) {
            mContents = ArrayList()
        }
        val item = ActionSheetInterface.Item(text, resId, styleType, viewId, listener)
        if (!mContents!!.contains(item)) {
            mContents!!.add(item)
        }
        mIconsMap.put(mContents!!.size - 1, resId)
    }




                override fun addButtonWithRightIcon(
        text: CharSequence,
        resId: Int,
        styleType: Int,
        viewId: Int,
        listener: ((view: View?, index: Int, item: ActionSheetInterface.Item) -> Unit)?
    ) {
        addButtonWithTextInRightIcon(text, styleType, viewId, ActionSheetIcon(resId), listener)
    }

    override fun



                /**
                 * A right icon whose resId is 0 or negative is not stored. The row then hides its
                 * right image view.
                 */
                addButtonWithTextInRightIcon(
        text: CharSequence,
        styleType: Int,
        viewId: Int,
        icon: ActionSheetIcon,
        listener: ((view: View?, index: Int, item: ActionSheetInterface.Item) -> Unit)?
    ) {
        if (mContents == null) {
            mContents = ArrayList()
        }
        val item = ActionSheetInterface.Item(text, icon.resId, styleType, viewId, listener)
        if (!mContents!!.contains(item)) {
            mContents!!.add(item)
        }
        if (icon.resId > 0) {
            mRightIconTextsMap.put(mContents!!.size - 1, icon)
        }
    }

    override fun



                /**
                 * A null text is ignored, so the last non-null call wins. The cancel row appears
                 * only when some text was set.
                 */
                addCancelButton(text: CharSequence?) {
        if (text != null) {
            mCancelText = text
        }
    }

    // 准备ActionSheet的内容
    // this function dependent on below flags:
    // - mContents: list of menu items
    // - mMainTitle
    // - mSecondaryTitle
    // - mCancelText
    private fun prepareContentViews() {
        // The build runs once per reset. Later update calls return here until init sets mIsReady
        // back to false.
        if (mIsReady) {
            return
        }
        val ctx = context
        val inflater = layoutInflater
        // The offset counts the title row, if there is one, so the background logic can tell
        // whether a menu item sits first in the whole sheet.
        var offset = 0 // item的索引

        // Title
        if (mMainTitle != null) {
            val title = inflater.inflate(R.layout.wm_action_sheet_title, null)
            title.background = ctx.resources?.getDrawable(R.drawable.wm_actionsheet_bottom_bg_normal)
            title.setOnClickListener {} // 屏蔽点击事件上传
            val titleTextView = title.findViewById<TextView>(R.id.action_sheet_title)
            titleTextView.visibility = View.VISIBLE
            titleTextView.text = mMainTitle
            titleTextView.contentDescription = mMainTitle

            // sub title
            if (mSecondaryTitle != null) {
                val titleSubTextView =
                    title.findViewById<TextView>(R.id.action_sheet_secondary_title)
                titleSubTextView.visibility = View.VISIBLE
                titleSubTextView.text = mSecondaryTitle
                titleSubTextView.contentDescription = mSecondaryTitle
            }
            mContentContainer.addView(title, offset++)
        }
        // The emoji row is added only when an emoji listener is set. It is not counted in offset
        // or totalItemCount.
        mOnEmojiClickListener?.run {
            mContentContainer.addView(createEmojiContainer(inflater, this))
        }

        //  menu container
        val size = mContents?.size ?: 0
        var totalItemCount = offset
        totalItemCount += size
        if (size > 0) for (i in 0 until size) {
            val item = inflater.inflate(R.layout.wm_action_sheet_common_button, null)
            val textView = item.findViewById<TextView>(R.id.action_sheet_button)
            val cItem = mContents!![i]

            // A positive viewId becomes the view id; otherwise the list index is used. The tag
            // always holds the index, which is what the click listener reads.
            item.id = if (cItem.viewId > 0) cItem.viewId else i
            item.tag = i
            textView.text = cItem.text
            val iconView = item.findViewById<ImageView>(R.id.action_sheet_showIcon)
            var layoutParams = iconView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.rightMargin = DimenUtil.dp2px(15f)
            iconView.layoutParams = layoutParams
            val iIcon = mIconsMap.indexOfKey(i)
            if (iIcon >= 0) {
                iconView.visibility = View.VISIBLE
                iconView.setImageResource(mIconsMap.valueAt(iIcon))
            } else {
                iconView.setImageResource(0)
                iconView.visibility = View.GONE
            }

            // icon in right side
            val rightIconView = item.findViewById<ImageView>(R.id.action_sheet_showIcon_right)
            val iiRightIcon = mRightIconTextsMap.indexOfKey(i)
            if (iiRightIcon >= 0) {
                mRightIconTextsMap.valueAt(iiRightIcon)?.inflateIcon(rightIconView)
            } else {
                rightIconView.setImageResource(0)
                rightIconView.visibility = View.GONE
            }
            // icon in left side but is null temporary
            val leftIconView = item.findViewById<ImageView>(R.id.action_sheet_showIcon_Left)
            layoutParams = leftIconView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.rightMargin = DimenUtil.dp2px(5f)
            leftIconView.layoutParams = layoutParams
            leftIconView.setImageDrawable(null)
            leftIconView.visibility = View.GONE
            textView.setTextColor(getActionButtonColorByType(cItem.style))
            // Backgrounds are chosen from the position. Example: with no title and three items,
            // items 0 and 1 get BOTTOM and item 2 gets BG. With a title and one item,
            // totalItemCount is 2, so item 0 is last and gets BG. With no title and one item, it
            // also gets BG.
            if (i == 0 && totalItemCount == size && totalItemCount == 1) {
                // 单项
                item.background = getSelectorByType(SELECTOR_TYPE_BG)
            } else if (i == 0 && totalItemCount == size) {
                // 第一项
                item.background = getSelectorByType(SELECTOR_TYPE_BOTTOM)
            } else if (i == size - 1 && totalItemCount > 1) {
                // 最后项
                item.background = getSelectorByType(SELECTOR_TYPE_BG)
            } else {
                item.background = getSelectorByType(SELECTOR_TYPE_BOTTOM)
            }
            item.setOnClickListener(mDefaultClickListener)
            // Style 6 rows are disabled and drawn in gray by getActionButtonColorByType.
            if (cItem.style == 6) {
                item.isEnabled = false
            }
            mContentContainer.addView(item)
        }

        // cancel button
        if (mCancelText != null) {
            val cancelButton = inflater.inflate(R.layout.wm_action_sheet_cancel_button, null)
            val btnCancel = cancelButton.findViewById<Button>(R.id.action_sheet_btnCancel)
            btnCancel.setOnClickListener(mDefaultDismissListener)
            btnCancel.text = mCancelText
            btnCancel.contentDescription = mCancelText
            mContentContainer.addView(cancelButton)
        }
        // The flag is set only after every row has been added, so an exception above leaves the
        // sheet to retry on the next update.
        mIsReady = true
    }

    /**
     * This maps style codes 0 to 6 to text colors, where 2 and 3 share bold blue and 4 and 6 share
     * gray. Any other code falls back to black.
     */
    private fun getActionButtonColorByType(type: Int): Int {
        var resId = R.color.wm_action_sheet_button_black
        when (type) {
            0 -> resId =
                R.color.wm_action_sheet_button_black
            1 -> resId = R.color.wm_action_sheet_button_red
            2, 3 -> resId =
                R.color.wm_action_sheet_button_blue_bold
            4 -> resId = R.color.wm_action_sheet_button_gray
            5 -> resId =
                R.color.wm_item_press_color
            6 -> resId = R.color.wm_action_sheet_button_gray
        }
        return resources.getColor(resId)
    }

    /**
     * Any selector type other than BG gets the same drawable as BOTTOM.
     */
    private fun getSelectorByType(selectorType: Int): Drawable {
        return when (selectorType) {
            SELECTOR_TYPE_BG -> resources.getDrawable(R.drawable.wm_action_sheet_bg)
            SELECTOR_TYPE_BOTTOM -> resources.getDrawable(R.drawable.wm_actionsheet_bottom)
            else -> resources.getDrawable(R.drawable.wm_actionsheet_bottom)
        }
    }

    /**
     * The view tag is the index into mContents set in prepareContentViews. The sheet-wide listener
     * runs first and the item's listener second, and neither dismisses the sheet.
     */
    private val mDefaultClickListener = View.OnClickListener { view ->
        val clickListener = mButtonsListener
        val tag = view.tag
        if (tag is Int) {
            val item = mContents!![tag]
            clickListener?.invoke(view, tag, item)
            item.clickListener?.invoke(view, tag, item)
        }
    }

    override fun setOnButtonClickListener(listener: ((view: View?, index: Int, item: ActionSheetInterface.Item) -> Unit)?) {
        mButtonsListener = listener
    }

    override fun setOnDialogDismissListener(listener: (() -> Unit)?) {
        mOnDialogDismissListener = listener
    }

    override fun setEmojiClickListener(listener: ((index: Int) -> Unit)?) {
        mOnEmojiClickListener = listener
    }

    /**
     * The root is made visible before the content is prepared, so a previously hidden root shows
     * up again on showAnimated.
     */
    override fun update() {
        mRootView.visibility = View.VISIBLE
        prepareContentViews()
    }

    /**
     * Empty titles are ignored. The secondary title is shown only when a main title exists,
     * because its view lives inside the title layout.
     */
    override fun setMainTitle(text: CharSequence?) {
        if (!TextUtils.isEmpty(text)) {
            mMainTitle = text
        }
    }

    override fun setSecondaryTitle(text: CharSequence?) {
        if (text != null) {
            mSecondaryTitle = text
        }
    }

    /**
     * The callback is one-shot: it is cleared right after invoking, so it cannot fire twice for
     * one set.
     */
    private fun fireOnDialogDismiss() {
        mOnDialogDismissListener?.invoke()
        mOnDialogDismissListener = null
    }

    private fun dp2px(dpValue: Int): Int {
        val scale = resources.displayMetrics.density
        // Example: 14 dp at density 2.75 gives 38.5 + 0.5 = 39.0, which truncates to 39 px.
        return (scale * dpValue + 0.5).toInt() //加0.5是为了四舍五入
    }

    /**
     * An animation counts as running when it has started and not ended, or while it is still set
     * on the action view. The second case also covers an animation that has been assigned but has
     * not yet started.
     */
    private fun isAnimationRunning(animation: Animation?): Boolean {
        return if (animation == null) {
            false
        } else {
            if (animation.hasStarted() && !animation.hasEnded()) {
                true
            } else animationTarget.animation === animation
        }
    }

    companion object {
        @JvmField
        val FLAG_TRANSLUCENT_STATUS = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        const val TAG = "ActionSheet"
        const val SELECTOR_TYPE_BG = 0
        const val SELECTOR_TYPE_BOTTOM = 1
        const val ANIMATION_SHOW_START_MS: Long = 300
        const val ANIMATION_SHOW_DURATION_MS: Long = 300
        const val ANIMATION_DISMISS_DURATION_MS: Long = 200

        // 系统是否支持透明状态栏、透明导航栏
        private fun isSupportImmersive(): Boolean {
            val manufacturer = Build.MANUFACTURER.uppercase(Locale.ROOT)
            val model = manufacturer + "-" + Privacy.MODEL
            return !manufacturer.endsWith("BBK") && !model.equals("OPPO-3007")
        }

        /**
         * The slide-in moves the view from one full height below its place, a Y delta of 1.0
         * relative to itself, up to its laid-out position over 300 ms.
         */
        private fun createAnimationShow(): Animation {
            val animation: Animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
            ).apply {
                isFillEnabled = true
                startTime = 0 + ANIMATION_SHOW_START_MS
                duration = ANIMATION_SHOW_DURATION_MS
            }
            return animation
        }

        /**
         * The slide-out moves down by the view's own height over 200 ms. fillAfter keeps the view
         * off-screen at the end until dismiss and cancelAnimations run.
         */
        private fun createAnimationDismiss(listener: Animation.AnimationListener): Animation {
            val animation: Animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f
            ).apply {
                duration = ANIMATION_DISMISS_DURATION_MS
                fillAfter = true
                setAnimationListener(listener)
            }
            return animation
        }

        /**
         * With a null callback, no listener is attached. Otherwise the list's item index is
         * forwarded unchanged to the callback.
         */
        private fun initEmojiActionViewListeners(container: View, cb: ((index: Int) -> Unit)?) {
            cb ?: return
            (container.findViewById<View>(R.id.bullet_list_view) as EmojiActionSheetListView).apply {
                setOnItemClickListener(object : EmojiListView.OnItemClickListener {
                    override fun onItemClick(index: Int) {
                        cb(index)
                    }
                })
            }
        }
    }
}
