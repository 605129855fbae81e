/*
 * When invoked, sends event 15 with operation_id 1 to the activity's view model.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

class HeaderOperationAction(private val activity: UIWebViewActivity) : (() -> Unit) {
    override fun invoke() {
        activity.viewModel.handle(15, mapOf("operation_id" to 1))
    }
}
