/*
 * Shows a document page in a gesture-enabled web view screen and passes document actions to the
 * "DocsWebViewPlugin" module through handleExternalAction. handleIntent copies the URL, titles and
 * document identifiers from the launching Intent into fields. onRemoteViewModelCreated sends those
 * identifiers to the module with action 0. Later property updates carry a callback_action code
 * that sets header titles, opens an action sheet, reads the clipboard or closes the screen.
 * Replies go back to the same module: code 1 for the header button, 2 for a sheet choice and 8 for
 * clipboard text.
 */
package com.tencent.wemeet.module.docs.activity

import android.os.Bundle
import android.util.Log

import com.tencent.wemeet.module.docs.R
import com.tencent.wemeet.sdk.appcommon.remote.RemoteViewModel
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetHolder
import com.tencent.wemeet.sdk.meeting.inmeeting.GestureUIWebViewActivity
import com.tencent.wemeet.sdk.util.ClipboardUtil

class DetailDocWebViewActivity: GestureUIWebViewActivity() {
    companion object {
        const val TAG = "DetailDocWebViewAc"
        const val DOCS_MODULE = "DocsWebViewPlugin"
    }

    override var webViewLoadTag: String = "docs"

    override var rightBtnVisible: Boolean = true
    override var rightBtnMode: Int = 2
    override var rightBtnImgRes: Int = R.drawable.wm_icon_set_docs_modify_permission
    override var useWebTitle: Boolean = false

    /**
     * Filled by handleIntent. All four form the payload of action 0, and the id and meeting id are
     * also added to every action-sheet item.
     */
    private var mCurDocId = ""
    private var mCurDocType: Long = 0
    private var mModifyPermission: Long = 0
    private var mMeetingId: Long = 0


    override fun initialHeaderView() {
        webViewHeaderView?.apply {
            setCloseBtnClickListener { this@DetailDocWebViewActivity.finish() }
            setRightBtnClickLister {
                // The header right button sends action 1 with no payload.
                this@DetailDocWebViewActivity.handleExternalAction(DOCS_MODULE, 1)
            }
            updateHeaderView()
            setRefreshBtnVisible(false)
        }
    }

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        webView?.apply {
            // A missing extra becomes an empty list, so no URL is blocked.
            setLocalBlockListedUrls(intent.getStringArrayListExtra("location_href_shield") ?: emptyList())
            setWindowOpenBlockListedUrls(intent.getStringArrayListExtra("window_open_shield") ?: emptyList())
        }
    }


    override fun onRemoteViewModelCreated(viewModel: RemoteViewModel) {
        super.onRemoteViewModelCreated(viewModel)

        printLog("DetailDocWebViewAc:detailDoc getIntent:mModifyButtonShow:" + rightBtnVisible
                + ",webViewTitle:" + webViewTitle + ",mDocId:" + mCurDocId
                + ",mDocType:" + mCurDocType + ",mModifyPermission:" + mModifyPermission +
                "mMeetingId:" + mMeetingId)
        webView?.requestFocus()
        handleExternalAction(DOCS_MODULE, 0, mapOf(
                "type" to 1,
                "meeting_id" to mMeetingId,
                "doc_id" to mCurDocId,
                "doc_type" to mCurDocType,
                "modify_permission" to mModifyPermission
        ))

    }

    override fun bindPropHandler(newValue: Map<String, Any>) {
        super.bindPropHandler(newValue)
        // Requires callback_action to be present as a Long, and narrows it to Int for the code
        // switch.
        val jsBridgeAction = (newValue["callback_action"] as Long).toInt()
        val param = newValue["param"]
        when (jsBridgeAction){
            197 -> { //updateHeaderView
                // If cur_item_name is absent, the method returns here and the subtitle stays
                // unchanged.
                val title = (param as Map<*, *>)["cur_item_name"] ?: return
                webViewSubTitle = title as String
                updateHeaderView()
            }
            198 -> {
                showWebViewActionSheet(param as Map<*, *>)
            }
            202 -> { //updateMainTitle
                webViewTitle = param as String
                updateHeaderView()
            }
            177 -> {
                // The clipboard read and the reply both run on the UI thread.
                runOnUiThread { onReceiveClipboardText(param as Map<*, *>) }
            }
            306, 305 -> {
                finish()
            }
        }

    }

    private fun onReceiveClipboardText(params: Map<*, *>) {
        val callback = params["callback"] as String
        val callId = params["callId"] as String
        // Only the length of the clipboard text is logged, not its content.
        val clip = ClipboardUtil.getClipBoardContent(this).toString()
        Log.d(TAG, "onReceiveClipboardText data length:${clip.length}")
        val bundles = mapOf("callback" to callback, "callId" to callId,
                "data" to clip)
        // The callback and callId received are sent back unchanged, with the clipboard text under
        // data, as action 8.
        handleExternalAction(DOCS_MODULE, 8, bundles)
    }

    override fun handleIntent() {
        // A missing string extra becomes "" and a missing number 0; without the extra, the modify
        // button stays hidden.
        loadingUrl = intent.getStringExtra("url")?: ""
        rightBtnVisible = intent.getBooleanExtra("modify_button_show", false)
        webViewTitle = intent.getStringExtra("doc_name")?: ""
        mCurDocId = intent.getStringExtra("doc_id") ?: ""
        mCurDocType = intent.getLongExtra("doc_type", 0)
        mModifyPermission = intent.getLongExtra("modify_permission", 0)
        mMeetingId = intent.getLongExtra("meeting_id", 0)
    }

    private fun showWebViewActionSheet(params: Map<*, *>) {
        // If no sheet is returned, nothing is shown and the items are ignored.
        ActionSheetHolder.getUnmanaged(this)?.let { sheet ->
            val items = params["items"] as List<*>
            for (entry in items) {
                val item = entry as Map<*, *>
                // Each button sends a copy of its item with meeting_id and doc_id added. For
                // example, {title: "A", checked: false} is sent as {title: "A", checked: false,
                // meeting_id: mMeetingId, doc_id: mCurDocId}.
                val map = item.toMutableMap()
                map["meeting_id"] = mMeetingId
                map["doc_id"] = mCurDocId

                // checked must be a Boolean. A checked item gets the selected icon, and any other
                // item gets a plain button.
                val isSelect = item["checked"] as Boolean
                if (isSelect) {
                    val title = item["title"] as String
                    sheet.addButtonWithIcon(title, R.drawable.wm_action_sheet_icon_selected, 0,
                            R.id.action_sheet_icon_selected) { _, _, _ ->
                        handleExternalAction(DOCS_MODULE, 2, map as Map<String, Any>)
                    }
                } else {
                    val title = item["title"] as String
                    sheet.addButton(title, 0, 0, 0) { _, _, _ ->
                        handleExternalAction(DOCS_MODULE, 2, map as Map<String, Any>)
                    }
                }
            }
            // This listener dismisses the sheet on a button click.
            sheet.setOnButtonClickListener { _, _, _ ->
                sheet.dismissAnimated()
            }
            sheet.addCancelButton(R.string.wm_cancel)
            sheet.showAnimated()
        }
    }
}
