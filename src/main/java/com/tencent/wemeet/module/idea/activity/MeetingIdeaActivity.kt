/*
 * Configures the web-view page for meeting ideas and reacts to callback actions that arrive
 * through bindPropHandler. The header shows no divider, takes its title from the web page, hides
 * the refresh button and shows back and "more" buttons. Action 322 saves the file at the given
 * path: image paths go to the album and all others go to the download folder. Action 324 opens the
 * path in another app.
 */
package com.tencent.wemeet.module.idea.activity

import android.os.Bundle
import com.tencent.wemeet.module.idea.R
import com.tencent.wemeet.sdk.meeting.inmeeting.GestureUIWebViewActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.ExportUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class MeetingIdeaActivity : GestureUIWebViewActivity() {
    companion object {
        const val TAG = "MeetingNotesActivity"
        const val MEETING_NOTES_MODULE = "IdeaWebViewPlugin"
    }

    override var hiddenHeaderViewDivider = true

    override var useWebTitle = true

    override var rightBtnVisible: Boolean = true
    override var rightBtnImgRes: Int = R.drawable.wm_icon_more_normal
    override var rightBtnContentDescRes: Int = R.string.wm_abt_common_more

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        setBottomBarStatus("2")
    }

    override fun initialHeaderView() {
        super.initialHeaderView()
        webViewHeaderView?.let {
            it.setRefreshBtnVisible(false)
            it.setCloseBtnImageRes(R.drawable.wm_back_normal, R.string.wm_abt_common_back)
        }
    }

    override fun bindPropHandler(newValue: Map<String, Any>) {
        super.bindPropHandler(newValue)
        // "callback_action" must hold a Long. If the key is missing or holds another type, the
        // cast throws before any action runs.
        val action = (newValue["callback_action"] as Long).toInt()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "callback_action:$action", null, "unknown_file", "unknown_method", 0)
        // Action values other than 322 and 324 are logged and otherwise ignored.
        when (action) {
            322 -> {
                val param = newValue["param"] as Map<*, *>
                val filePath = param["path"] as String
                val msg =
                    this.getString(R.string.wm_idea_file_save_to_sdcard) + ":" + filePath
                LoggerHolder.log(6, LogTag.DEFAULT.name, "msg = $msg", null, "unknown_file", "unknown_method", 0)
                // The path's ending picks the target. For example, "/x/a.png" goes to saveAlbum,
                // while "/x/a.pdf" matches no image ending and goes to saveFileToSdcardDownload.
                if (filePath.endsWith(".png") || filePath.endsWith("jpg") || filePath.endsWith(".jpeg") || filePath.endsWith(
                        ".bmp"
                    )
                ) {
                    saveAlbum(filePath)
                } else {
                    saveFileToSdcardDownload(filePath)
                }
            }
            324 -> {
                val param = newValue["param"] as Map<*, *>
                val filePath = param["path"] as String
                // If the path is empty, nothing is opened.
                if (filePath.isNotEmpty()) {
                    ExportUtil.openFileByOtherApps(this, filePath)
                }
            }
        }
    }
}
