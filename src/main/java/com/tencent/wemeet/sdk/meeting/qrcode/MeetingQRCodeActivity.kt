/*
 * An activity that shows the layout given to its constructor, by default the meeting QR code
 * layout. It also keeps the QQ image-sharing object handed in through setQQShareListener.
 */
package com.tencent.wemeet.sdk.meeting.qrcode

import android.content.Intent

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.sharing.impl.QQImageSharing

class MeetingQRCodeActivity(
    private val layoutId: Int = R.layout.wm_activity_meeting_qrcode
) : BaseActivity() {
    override fun getLayoutId(): Int = layoutId
    private var qqShareListener: QQImageSharing? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun setQQShareListener(listener: QQImageSharing) {
        qqShareListener = listener
    }

}
