/*
 * Lets the user write praise text for the user id taken from EXTRA_UID and send it through
 * LikedHelper. The top image, the text field, the submit button and the bottom text are sized from
 * the screen width using fractions of 108. This keeps their positions proportional to a 1080-wide
 * design. The layout methods change the binding's views, so they run in onCreate after
 * setContentView.
 */
package com.drarezo.session.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentActivity

import com.drarezo.LikedHelper
import com.drarezo.util.ScreenUtils
import com.drarezo.util.SizeUtils
import com.drarezo.util.ToastUtils
import com.branoro.activity.McBaseActivity
import com.branoro.connect.R
import com.branoro.connect.databinding.ActivityLikedBinding

import kotlin.jvm.JvmStatic

class LikedActivity : McBaseActivity() {


    var uid: String? = null

    lateinit var binding: ActivityLikedBinding

    companion object {
        const val EXTRA_UID = "extra_uid"

        @JvmStatic
        fun start(activity: FragmentActivity, uid: String) {
            val intent = Intent(activity, LikedActivity::class.java)
            intent.putExtra(EXTRA_UID, uid)
            activity.startActivity(intent)
        }
    }

    /**
     * With a width of 1080, the margins are 340 and 320. The height is then 420 * 389 / 2089 = 78,
     * which keeps a fixed aspect ratio over the remaining width.
     */
    private fun refreshBottomText(width: Int) {
        val layoutParams = binding.likedBottomText.layoutParams as ConstraintLayout.LayoutParams
        val start = 34 * width / 108
        val end = 32 * width / 108
        val top = 15f
        // Only the top margin is a fixed 15dp. The other sizes scale with the width.
        layoutParams.topMargin = SizeUtils.dp2px(this, top)
        layoutParams.marginStart = start
        layoutParams.marginEnd = end

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ((width - start - end) * 389 / 2089)

        binding.likedBottomText.layoutParams = layoutParams
    }

    private fun refreshEditTextUI(width: Int) {
        val layoutParams = binding.likedText.layoutParams as RelativeLayout.LayoutParams
        // Integer maths runs before division. With a width of 1080, this gives a top of 330, a
        // start of 140 and an end of 170.
        val top = 33 * width / 108
        val start = 14 * width / 108
        val end = 17 * width / 108
        layoutParams.topMargin = top
        layoutParams.marginStart = start
        layoutParams.marginEnd = end
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.likedText.layoutParams = layoutParams
    }

    /**
     * 刷新提交按钮UI
     */
    private fun refreshSubmitBtnUI(width: Int) {
        val wording: String = getString(R.string.p_custom_liked_submit)
        val layoutParams = binding.submitBtn.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // With a width of 1080, the height is 175 and the margins are 260 and 190.
        layoutParams.height = (17.5 * width / 108).toInt()
        layoutParams.marginStart = 26 * width / 108
        layoutParams.marginEnd = 19 * width / 108
        binding.submitBtn.layoutParams = layoutParams

        binding.submitBtn.let {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(it, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            // Below API 27 the label gets a fixed 25sp size.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                binding.submitBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25f)
            }
        }
        binding.submitBtn.isVisible = true
    }

    private fun submitText() {
        val text = binding.likedText.text.toString()
        // Whitespace-only text counts as empty and only shows a toast.
        if (text.isBlank()) {
            ToastUtils.showShort(this, R.string.p_custom_liked_text_empty)
        } else {
            // A missing uid is passed as an empty string.
            LikedHelper.sendPraise(this, uid ?: "", text)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLikedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbarTitle(R.string.p_custom_liked_title)
        intent?.let {
            uid = it.getStringExtra(EXTRA_UID)
        }
        binding.submitBtn.setOnClickListener {
            submitText()
        }

        val width = ScreenUtils.getScreenWidth(this)
        // The top image height keeps a 1600:1080 ratio to the width, so a width of 1080 gives a
        // height of 1600.
        val height = 1600 * width / 1080
        // The new RelativeLayout.LayoutParams replace the view's XML params entirely.
        binding.likedTopImage.layoutParams = RelativeLayout.LayoutParams(
            width, height
        )
        refreshSubmitBtnUI(width)
        refreshEditTextUI(width)
        refreshBottomText(width)
    }
}
