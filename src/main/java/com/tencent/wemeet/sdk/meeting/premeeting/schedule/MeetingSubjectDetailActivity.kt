/*
 * Shows a meeting subject passed in the intent on a full-window screen that closes when tapped.
 * View binding inflates the layout and sets it as the content view, and onCreateSafely paints the
 * window white and hides the status bar. initView reads `binding`, so initViewBinding must have
 * run before it. It fills the text, registers a layout listener and wires the tap. After each
 * layout the listener centres text that fits on one line and left-aligns longer text, and finish
 * removes that listener and sets a fade transition.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule

import android.os.Bundle
import android.view.Gravity
import android.view.View

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.databinding.WmActivityMeetingSubjectDetailBinding
import com.tencent.wemeet.sdk.util.BarUtil

class MeetingSubjectDetailActivity(
    private val layoutId: Int = R.layout.wm_activity_meeting_subject_detail
) : BaseActivity() {

    private lateinit var binding: WmActivityMeetingSubjectDetailBinding

    override var useViewBindingInflate: Boolean = true

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initViewBinding() {
        super.initViewBinding()
        binding = WmActivityMeetingSubjectDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        window.decorView.setBackgroundResource(R.color.wm_white)
        BarUtil.setStatusBarVisibility(this, false)
    }

    override fun initView() {
        super.initView()
        // A missing "meeting_subject" extra gives null, which leaves the text view empty.
        binding.tvSubjectDetail.text = intent.getStringExtra("meeting_subject")
        binding.tvSubjectDetail.addOnLayoutChangeListener(layoutChangedListener)
        binding.flSubjectDetail.setOnClickListener {
            finish()
        }
    }

    override fun isStatusBarTransparent(): Boolean {
        return true
    }

    override fun isStatusBarWhiteText(): Boolean {
        return true
    }

    override fun isStatusBarWhiteColor(): Boolean {
        return false
    }

    override fun finish() {
        super.finish()
        binding.tvSubjectDetail.removeOnLayoutChangeListener(layoutChangedListener)
        // Called after super.finish so this fade replaces the default exit animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    private val layoutChangedListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        binding.tvSubjectDetail.gravity = if (binding.tvSubjectDetail.lineCount <= 1) {
            Gravity.CENTER
        } else {
            Gravity.LEFT
        }

    }
}
