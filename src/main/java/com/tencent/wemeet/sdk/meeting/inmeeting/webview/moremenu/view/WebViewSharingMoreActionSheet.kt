/*
 * Shows a share-style action sheet without a title and sends the tapped entry's id to the remote
 * view model as event 14 under "menu_id", then closes.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.webview.moremenu.view

import android.app.Activity
import android.view.View
import android.widget.AdapterView
import com.tencent.wemeet.sdk.appcommon.remote.RemoteViewModel
import com.tencent.wemeet.sdk.base.widget.actionsheet.ShareActionSheet

class WebViewSharingMoreActionSheet(activity: Activity, internal val viewModel: RemoteViewModel) : ShareActionSheet(activity),
    AdapterView.OnItemClickListener {

    init {
        hideTitle()
        setItemClickListener(this)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Only item group 0 is read, so position indexes into the first group; with no groups,
        // taps do nothing.
        if (getActionSheetItems().isNotEmpty()) {
            val item = getActionSheetItems()[0][position]
            viewModel.handle(14, mapOf("menu_id" to item.id))
            this.dismiss()
        }
    }

}
