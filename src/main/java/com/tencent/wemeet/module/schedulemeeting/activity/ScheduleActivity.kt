/*
 * Hosts the scheduling view and connects it to the activity's platform callbacks. Bubble-tip,
 * capacity-card and back-press calls are forwarded into mViewSchedule. That field is bound in
 * onCreateSafely, so it must be set before any of those calls run. Activity results and
 * move-to-front events are passed on to the observers registered through the two observable
 * interfaces. Any touch that reaches the activity itself first hides the soft keyboard.
 */
package com.tencent.wemeet.module.schedulemeeting.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.module.schedulemeeting.modules.navigate
import com.tencent.wemeet.module.schedulemeeting.view.ScheduleRefactorView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.giftcard.CapacityCardListFragment
import com.tencent.wemeet.sdk.util.ActivityBubbleTips
import com.tencent.wemeet.sdk.util.ActivityMoveToFrontObserver
import com.tencent.wemeet.sdk.util.ActivityResultObserver
import com.tencent.wemeet.sdk.util.SimpleActivityMoveToFrontObservable
import com.tencent.wemeet.sdk.util.SimpleActivityResultObservable

class ScheduleActivity : BaseActivity(),
    CapacityCardListFragment.Host,
    BaseBottomSheetFragment.Host,
    SimpleActivityResultObservable,
    SimpleActivityMoveToFrontObservable,ActivityBubbleTips{

    /**
     * Bound in onCreateSafely; touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mViewSchedule: ScheduleRefactorView

    override fun getLayoutId(): Int = R.layout.wm_activity_schedule_refactor

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        mViewSchedule = findViewById(R.id.viewScheduleRefactor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.WHITE
        }
    }

    override fun setDismissListener(dismiss: () -> Unit) {
        mViewSchedule.setDismissListener(dismiss)
    }

    override fun show(anchor: View, hostTipText: String) {
        mViewSchedule.showBubbleTips(anchor,hostTipText)
    }

    override fun setBubbleImgs(imgsPath: Int) {
        mViewSchedule.setBubbleImgs(imgsPath)
    }

    override fun onBackPressed() {
        // The view gets the first chance at the back press, and only when it returns false does
        // the activity act.
        if (!mViewSchedule.onBackPressed()) {
            // When the view's flag is set, the schedule_select route is opened and this activity
            // still finishes through super, so the user lands on that page.
            if (mViewSchedule.canGoBackScheduleActivity) {
                navigate("wemeet://page/premeeting/schedule_select")
            }
            super.onBackPressed()
        }
    }

    override fun moveToFront(extras: Bundle?) {
        super.moveToFront(extras)
        // Observers are notified after the base class has handled the new extras.
        getMoveToFrontObserverList().forEach { it.onMoveToFront(extras) }
    }

    override fun onCapacityCardSelected(cardId: String, cardItem: Variant) {
        // Only the card id reaches the view, wrapped as a string Variant. Clearing goes through
        // the same method with Variant.NULLPTR, so the view handles both cases in one place.
        mViewSchedule.onCapacityCardSelected(Variant.ofString(cardId).variant)
    }

    override fun onCapacityCardCleared() {
        mViewSchedule.onCapacityCardSelected(Variant.NULLPTR)
    }

    override fun onCapacityCardListCancel(items: Variant.List) {}

    override fun onCapacityCardListDismiss() {}

    override fun castActivity(): BaseActivity {
        return this
    }

    override fun onBottomSheetFragmentDetach() {}

    fun showCapacityCardList(items: Variant.List, selectedCardId: Variant) {
        // Results come back to this activity as host, through onCapacityCardSelected,
        // onCapacityCardCleared or the cancel and dismiss callbacks.
        CapacityCardListFragment.show(this, items, selectedCardId)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Android calls Activity.onTouchEvent only for touches no view consumed, so tapping empty
        // space on ACTION_DOWN hides the keyboard. HIDE_NOT_ALWAYS leaves a force-shown keyboard
        // open.
        if (event.action == MotionEvent.ACTION_DOWN) {
            /*隐藏软键盘*/
            if (currentFocus != null) {
                currentFocus?.windowToken?.let {
                    inputMethodManager.hideSoftInputFromWindow(
                        it,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                }
            }
        }
        // The base result is returned unchanged, so hiding the keyboard never consumes the event.
        return super.onTouchEvent(event)
    }

    override fun addObserver(observer: ActivityResultObserver) {
        // Both observable interfaces declare addObserver, so the supertype is named to pick the
        // result-observer default body.
        super<SimpleActivityResultObservable>.addObserver(observer)
    }

    override fun removeObserver(observer: ActivityResultObserver) {
        super<SimpleActivityResultObservable>.removeObserver(observer)
    }

    override fun getActivityObserverList(): List<ActivityResultObserver> {
        return super<SimpleActivityResultObservable>.getActivityObserverList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Observers see each result after the base implementation, including those not started by
        // this activity.
        getActivityObserverList().forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    override fun addObserver(observer: ActivityMoveToFrontObserver) {
        // Same overload pattern as the result observers, but routed to the move-to-front
        // observable's default body.
        super<SimpleActivityMoveToFrontObservable>.addObserver(observer)
    }

    override fun removeObserver(observer: ActivityMoveToFrontObserver) {
        super<SimpleActivityMoveToFrontObservable>.removeObserver(observer)
    }

    override fun getMoveToFrontObserverList(): List<ActivityMoveToFrontObserver> {
        return super<SimpleActivityMoveToFrontObservable>.getMoveToFrontObserverList()
    }

    companion object {
        const val SP_NEED_CALENDAR = "sp_need_calendar"
    }
}
