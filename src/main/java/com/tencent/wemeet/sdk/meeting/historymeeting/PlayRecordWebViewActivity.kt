/*
 * Plays a recording inside a gesture web view whose title, URL, copy label and toast text come
 * from intent extras. handleIntent stores these and passes the URL to the base class through
 * loadingUrl; with no URL the activity finishes. The header's close and refresh buttons are
 * reskinned as back and more. Tapping more opens an action sheet whose one button copies the URL
 * to the clipboard and shows the toast.
 */
package com.tencent.wemeet.sdk.meeting.historymeeting

import android.os.Bundle
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetHolder
import com.tencent.wemeet.sdk.meeting.inmeeting.GestureUIWebViewActivity
import com.tencent.wemeet.sdk.util.ClipboardUtil
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class PlayRecordWebViewActivity : GestureUIWebViewActivity() {
    companion object {
        const val KEY_TITLE = "title"
        const val KEY_URL = "url"
        const val KEY_COPY_TEXT = "copy_text"
        const val KEY_TOAST_MSG = "toast_msg"
    }

    private var webUrl: String? = null
    private var copyText: String? = null
    private var toastMsg: String? = null

    /**
     * Does nothing for null or empty text; the toast appears only when a message exists, so a
     * missing toast extra still copies, just silently.
     */
    private fun copyText(text: String?, tipsToast: String?) {
        if (text.isNullOrEmpty()) {
            return
        }
        ClipboardUtil.copyTextToClipboard(this, "", text)
        if (!tipsToast.isNullOrEmpty()) {
            showToast(tipsToast)
        }
    }

    private fun initWebHeaderView() {
        val headerView = webViewHeaderView
        headerView?.let {
            it.setTitleTextSize(
                DimenUtil.dp2px(R.dimen.wm_textSize16dp).toFloat()
            )
            // Only the icons and their string resources change; the buttons keep the base class's
            // click handling, and refresh is routed to the action sheet below.
            it.setCloseBtnImageRes(R.drawable.wm_back_normal,
                R.string.wm_abt_common_back)
            it.setRefreshBtnImageRes(R.drawable.wm_more_normal,
                R.string.wm_abt_common_more)
        }
    }

    private fun showModifyMeetingActionSheet() {
        // With no copy label there is no button to show, so tapping more does nothing.
        if (copyText.isNullOrEmpty()) {
            return
        }
        ActionSheetHolder.getUnmanaged(this)?.also { sheet ->
            sheet.addButton(copyText, 0, 3, 0) { _, _, _ ->
                copyText(webUrl, toastMsg)
            }
            // A click on any sheet button dismisses the sheet.
            sheet.setOnButtonClickListener { _, _, _ ->
                sheet.dismissAnimated()
            }
            sheet.addCancelButton(R.string.wm_cancel)
            sheet.showAnimated()
        }
    }

    override fun handleIntent() {
        val title: String? = intent.getStringExtra(KEY_TITLE)
        webUrl = intent.getStringExtra(KEY_URL)
        copyText = intent.getStringExtra(KEY_COPY_TEXT)
        toastMsg = intent.getStringExtra(KEY_TOAST_MSG)

        // Without a URL there is nothing to load, so the activity logs and finishes; the other
        // extras have already been stored.
        if (webUrl == null) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "open webview with an invalid url: $webUrl", null,
                "unknown_file", "unknown_method", 0)
            finish()
            return
        }

        // A non-empty title extra replaces the page's own title; otherwise the base class's title
        // behaviour is left untouched.
        if (!title.isNullOrEmpty()) {
            useWebTitle = false
            webViewTitle = title
        }

        // The null check above returned early, so webUrl is non-null here.
        loadingUrl = webUrl!!
    }

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        initWebHeaderView()
    }

    override fun onRefreshButtonClick() {
        showModifyMeetingActionSheet()
    }
}
