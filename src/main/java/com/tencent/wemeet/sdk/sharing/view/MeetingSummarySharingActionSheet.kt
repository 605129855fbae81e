package com.tencent.wemeet.sdk.sharing.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheet
import com.tencent.wemeet.sdk.util.CommonUtil

/**
 * The share sheet of a meeting summary: the app's share targets over the action sheet. The target
 * the user picks is handed to [onChoice] as its action number; the sheet then closes.
 * [sharingData] is the summary's card as the core sent it, [from] where the sheet was opened.
 */
class MeetingSummarySharingActionSheet(
    view: MVVMView<*>,
    val sharingData: Variant.Map,
    val from: Int,
    private val onChoice: (String) -> Unit
) {
    private val activity = view.getActivity()
    private val sheet = ActionSheet(activity, false, false)

    /** Adds the default share targets, one button each, in the order the factory gives them. */
    fun addDefaultMeetingSummarySharingUi() {
        CommonUtil.createShareActionSheetItems(activity, false, false).forEach { row ->
            row.forEach { item ->
                sheet.addButton(item.label, item.icon, 0, item.action) { _, _, _ ->
                    sheet.dismiss()
                    onChoice(item.action.toString())
                }
            }
        }
    }

    fun setActionSheetTitle(title: String) {
        sheet.setMainTitle(title)
    }

    fun show() {
        sheet.show()
    }
}
