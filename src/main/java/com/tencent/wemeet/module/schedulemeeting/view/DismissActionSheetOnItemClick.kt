/*
 * Function object used as an action sheet item-click callback. It ignores the view, position and
 * item and only dismisses the sheet with animation.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.view.View

import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface

class DismissActionSheetOnItemClick(
    val actionSheet: ActionSheetInterface
) : (View?, Int, ActionSheetInterface.Item?) -> Unit {
    override fun invoke(view: View?, position: Int, item: ActionSheetInterface.Item?) {
        actionSheet.dismissAnimated()
    }
}
