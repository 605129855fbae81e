/*
 * A web view activity that adds a throttled "more" button to its header, which opens a share
 * action sheet built from the menu list the base class binds. handleIntent reads the title and URL
 * extras; if the URL is missing it logs the problem and finishes, and a non-empty title replaces
 * the page's own title. bindMoreMenuList turns each menu entry into a ShareActionSheetItem and
 * stores the result as a single group. That group is pushed into the lazily created sheet each
 * time it is shown. bindPropHandler closes the activity for callback actions 305 and 306.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.webview.moremenu.activity

import android.os.Bundle
import com.tencent.wemeet.ktextensions.OnThrottleClickListener
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.meeting.inmeeting.GestureUIWebViewActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.webview.moremenu.view.WebViewSharingMoreActionSheet
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.webview.ShareActionSheetItem

open class MoreMenuWebViewActivity : GestureUIWebViewActivity() {

    companion object {
        const val KEY_TITLE = "title"
        const val KEY_URL = "url"
    }

    private var webUrl: String? = null

    /**
     * The sheet is built on first use with the activity's viewModel, so nothing is created until
     * the more button is first clicked.
     */
    private val shareActionSheet: WebViewSharingMoreActionSheet by lazy {
        WebViewSharingMoreActionSheet(this, viewModel)
    }

    /**
     * Holds one group, which bindMoreMenuList replaces completely on each bind.
     */
    private val sharedItemList = ArrayList<List<ShareActionSheetItem>>()

    private fun initShareActionSheetIfNeed() {
        // Items are set again before every show, so the sheet reflects the most recent bound list.
        shareActionSheet.setActionSheetItems(sharedItemList.toTypedArray())
    }

    private fun initWebHeaderView() {
        // webViewHeaderView is nullable; if it is null, ?.apply skips the whole header setup.
        webViewHeaderView?.apply {
            val textSize = DimenUtil.dp2px(R.dimen.wm_textSize16dp)
            setRefreshBtnVisible(false)
            setTitleTextSize(textSize.toFloat())
            setRightBtnVisible(true)
            setRightBtnImageRes(
                R.drawable.wm_more_normal,
                R.string.wm_abt_common_more
            )
            setRightBtnClickLister(
                OnThrottleClickListener({
                    // A click that arrives after the view model is gone does nothing.
                    if (isViewModelAlive()) {
                        showModifyMeetingActionSheet()
                        viewModel.handle(15, mapOf("operation_id" to 0))
                    }
                }, 300)
            )
        }
    }

    private fun showModifyMeetingActionSheet() {
        initShareActionSheetIfNeed()
        shareActionSheet.show()
    }

    override fun bindMoreMenuList(list: List<Any>) {
        super.bindMoreMenuList(list)
        val itemList = mutableListOf<ShareActionSheetItem>()
        list.forEach {
            LoggerHolder.log(7, LogTag.DEFAULT.name, it.toString(), null, "unknown_file", "unknown_method", 0)
            // Each entry must be a HashMap whose menu_id is a Long; any other type makes the cast
            // throw ClassCastException.
            val data = it as HashMap<*, *>
            ShareActionSheetItem().run {
                id = (data["menu_id"] as Long).toInt()
                iconNeedBg = true
                // Ids other than 1, 2, 4 and 32 keep the item's default icon. For example, id 8
                // gets a label but no icon here.
                when (id) {
                    1 -> {
                        icon = R.drawable.wm_action_icon_copy_url
                    }
                    2 -> {
                        icon = R.drawable.wm_action_icon_open_new_url
                    }
                    4 -> {
                        icon = R.drawable.wm_action_icon_refresh_web_page
                    }
                    32 -> {
                        icon = R.drawable.wm_action_icon_report
                    }
                }
                // If menu_title is absent, toString on null gives the label "null".
                label = data["menu_title"].toString()
                itemList.add(this)
            }

        }
        // Clearing before adding keeps exactly one group, the latest list, in sharedItemList.
        sharedItemList.clear()
        sharedItemList.add(itemList)
    }

    override fun bindPropHandler(newValue: Map<String, Any>) {
        super.bindPropHandler(newValue)
        // callback_action must be a Long. Both 305 and 306 finish the activity, and any other
        // value is ignored.
        when ((newValue["callback_action"] as Long).toInt()) {
            305 -> {
                finish()
            }
            306 -> {
                finish()
            }
            else -> return
        }
    }

    override fun handleIntent() {
        val title = intent.getStringExtra(KEY_TITLE)
        webUrl = intent.getStringExtra(KEY_URL).also { it ->
            if (it == null) {
                LoggerHolder.log(
                    3, LogTag.DEFAULT.name, "open webview with an invalid url: $it",
                    null, "unknown_file", "unknown_method", 0
                )
                finish()
                return
            }
        }
        // Only a non-empty title overrides the page title; otherwise useWebTitle keeps its
        // inherited value.
        if (!title.isNullOrEmpty()) {
            useWebTitle = false
            webViewTitle = title
        }
        // This line is reached only when the URL was non-null, so the !! cannot throw here.
        loadingUrl = webUrl!!
    }

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        initWebHeaderView()
    }

}
