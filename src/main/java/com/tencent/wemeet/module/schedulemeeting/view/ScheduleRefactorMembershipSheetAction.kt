/*
 * An action-sheet item callback that closes the sheet with animation.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.view.View
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface

class ScheduleRefactorMembershipSheetAction(private val actionSheet: ActionSheetInterface) :
    Function3<View?, Int, ActionSheetInterface.Item?, Unit> {
    /**
     * The clicked view, its position and the item are all ignored.
     */
    override fun invoke(p1: View?, p2: Int, p3: ActionSheetInterface.Item?) {
        actionSheet.dismissAnimated()
    }
}
