/*
 * Hosts the meeting detail screen. The activity inflates its layout through view binding and
 * paints the status bar white. It passes activity results, new intents and move-to-front extras to
 * the embedded viewMeetingDetailInfo view, each after the base class has handled them. It also
 * keeps the QQ webpage sharing listener it receives through setIUListener in a field.
 */
package com.tencent.wemeet.module.schedulemeeting.activity

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.module.schedulemeeting.databinding.WmActivityMeetingDetailInfoBinding
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.sharing.impl.QQWebpageSharing

class MeetingDetailInfoActivity(private val layoutId: Int = R.layout.wm_activity_meeting_detail_info) :
    BaseActivity(), QQWebpageSharing.QQShareActivityResultListener {
    override fun getLayoutId(): Int = layoutId
    override fun setIUListener(listener: QQWebpageSharing) {
        qqShareListener = listener
    }

    /**
     * Set in initViewBinding. The forwarding callbacks below read it, so they rely on that method
     * having run first.
     */
    private lateinit var binding: WmActivityMeetingDetailInfoBinding
    override var useViewBindingInflate: Boolean = true
    private var qqShareListener: QQWebpageSharing? = null

    override fun initViewBinding() {
        super.initViewBinding()
        binding = WmActivityMeetingDetailInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // statusBarColor exists only from API 21, hence the version check; older devices keep
            // their default colour.
            window.statusBarColor = Color.WHITE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        binding.viewMeetingDetailInfo.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        binding.viewMeetingDetailInfo.onNewIntent(intent)
    }

    override fun moveToFront(extras: Bundle?) {
        super.moveToFront(extras)
        binding.viewMeetingDetailInfo.moveToFront(extras)
    }

}
