/*
 * Keeps at most one ActionSheet per BaseActivity and hands it out through static factories. get
 * and getCenter need an attached view model and pass the view on. getUnmanaged passes no view. All
 * three go through doGetInstance, which either reuses the stored sheet or replaces it, then calls
 * init with the view. A null result means no sheet was handed out: the activity is not a
 * BaseActivity, the view model is detached, or the matching sheet is already showing.
 */
package com.tencent.wemeet.sdk.base.widget.actionsheet

import android.app.Activity
import androidx.annotation.Keep
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.base.BaseActivity

@Keep
class ActionSheetHolder {

    companion object {
        @JvmStatic
        fun get(view: MVVMView<*>): ActionSheetInterface? {
            if (!view.isViewModelAttached()) {
                return null
            }
            return doGetInstance(
                view.getActivity(),
                view,
                false,
                false
            )
        }

        @JvmStatic
        fun getCenter(view: MVVMView<*>, land: Boolean): ActionSheetInterface? {
            if (!view.isViewModelAttached()) {
                return null
            }
            return doGetInstance(view.getActivity(), view, true, land)
        }

        @JvmStatic
        fun getUnmanaged(activity: Activity): ActionSheetInterface? {
            return doGetInstance(activity, null, false, false)
        }

        private fun doGetInstance(
            activity: Activity?,
            view: MVVMView<*>?,
            isCenter: Boolean,
            isLand: Boolean
        ): ActionSheetInterface? {
            // The holder lives on BaseActivity, so any other activity gets no sheet.
            if (activity == null || activity !is BaseActivity) {
                return null
            }

            val actionSheetHolder = activity.getActionSheetHolder()
            var actionSheet = actionSheetHolder.mActionSheet
            if (actionSheet == null) {
                actionSheet = ActionSheet(activity, isCenter, isLand)
                actionSheetHolder.mActionSheet = actionSheet
            } else if (actionSheet.isDismissing || actionSheet.mCenter != isCenter || actionSheet.mLand != isLand) {
                actionSheet = ActionSheet(activity, isCenter, isLand)
                actionSheetHolder.mActionSheet = actionSheet
            }

            // Returns null when the stored sheet is already showing with the requested layout, so
            // a second caller cannot re-init a visible sheet.
            if (!actionSheet.isShowing() || actionSheet.mCenter != isCenter || actionSheet.mLand != isLand) {
                actionSheet.init(view)
                return actionSheet
            }
            return null
        }
    }

    /**
     * The activity's current sheet; clear drops it so that the next doGetInstance builds a fresh
     * one.
     */
    private var mActionSheet: ActionSheet? = null

    fun clear() {
        mActionSheet = null
    }
}
