/*
 * Fills a dialog with a privacy notice and connects its link and buttons to the in-meeting view
 * model. The title comes from one map and the linked content from the other, and each user action
 * sends its own code to the view model.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.text.method.LinkMovementMethod
import android.view.Gravity
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.uikit.dialog.WmDialog

class PrivacyAlertDialogSetup(
    val params: Variant.Map,
    val inMeetingView: InMeetingView,
    val paramsCopy: Variant.Map,
    val negativeContent: String,
    val positiveContent: String,
) : (WmDialog) -> Unit {
    override operator fun invoke(dialog: WmDialog) {
        dialog.title(params.getString("title"))
        dialog.content(
            content = inMeetingView.generatePrivacyContent(dialog.context, paramsCopy) {
                inMeetingView.getViewModel().handle(47,
                    Variant.CREATOR.ofMap("click_url" to paramsCopy.getString("click_url"))
                )
            },
            movementMethod = LinkMovementMethod(),
            textStyle = 0,
            minLines = 1,
            textColorInt = R.color.wm_k9,
            textSizeInt = R.dimen.wm_textSize14dp,
            textSizeUnit = 2,
            gravityInt = Gravity.START
        )
        // The negative button sends 46 and the positive button sends 45.
        dialog.negativeBtn(negativeContent) { _, _ -> inMeetingView.getViewModel().handle(46) }
        dialog.positiveBtn(positiveContent) { _, _ -> inMeetingView.getViewModel().handle(45) }
    }
}
