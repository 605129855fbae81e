/*
 * Shows a 14 by 14 dp noise badge and an arrow tips bubble, both driven by a map from the view
 * model. onBindUiData sets the badge's visibility and then either hides the bubble or builds a new
 * one. showTips anchors the bubble to the raised-hands count view when that view is visible, and
 * to this badge otherwise. showPopupWindows waits until the panel animation reaches state 2 before
 * showing it. autoDismissed is shared by hideTips and the dismiss listener, so only dismissals
 * this code did not start reach the view model.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.noisy

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.view.anim.MeetingAnimationManager
import com.tencent.wemeet.sdk.meeting.inmeeting.view.handsup.InMeetingHandsupCountView
import com.tencent.wemeet.sdk.uikit.bubble.ArrowTipsBubble
import com.tencent.wemeet.sdk.util.DimenUtil

@WemeetModule(name = "app")
internal class InMeetingNoisyView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(
  context,
  attrs,
  defStyleAttr
), MVVMView<StatefulViewModel> {

  override val viewModelType: Int get() {
    return VM_TYPE
  }

  private var arrowTipsBubble: ArrowTipsBubble? = null
  private lateinit var arrowTipsBubbleAnchor: View
  /**
   * True only while this code dismisses the bubble itself; the dismiss listener reads it to skip
   * notifying the view model.
   */
  private var autoDismissed = false

  init {
    View.inflate(context, R.layout.wm_popup_noisy, this)
    layoutParams = ConstraintLayout.LayoutParams(DimenUtil.dp2px(14.0f), DimenUtil.dp2px(14.0f))
  }

  // Runs block right away if the panel animation is in state 2, otherwise once it gets there
  private fun doAfterPanelShown(block: () -> Unit) {
    // The cast throws if the view is placed in any context other than InMeetingActivity.
    val inMeetingActivity = context as InMeetingActivity
    val inAnimationManager = inMeetingActivity.animationManager
    if (inAnimationManager.animationState != 2) {
      // The callback stays registered through animation ends in other states and removes itself
      // only after running block once in state 2.
      inAnimationManager.addCallback(object : MeetingAnimationManager.Callback {
        override fun onAnimationEnd(animation: MeetingAnimationManager) {
          if (inAnimationManager.animationState == 2) {
            block()
            inAnimationManager.removeCallback(this)
          }
        }
      })
    } else {
      block()
    }
  }

  private fun hideTips() {
    // Reset right after dismiss, so the flag cannot leak into a later user dismissal.
    autoDismissed = true
    arrowTipsBubble?.dismiss()
    arrowTipsBubble = null
    autoDismissed = false
  }

  private fun showPopupWindows() {
    doAfterPanelShown {
      // The bubble is read when the block runs, not when it was queued, so one hidden in the
      // meantime is skipped.
      arrowTipsBubble?.show(this.getActivity(), arrowTipsBubbleAnchor)
    }
  }

  private fun showTips(tips_text: String) {
    // Dismisses any earlier bubble first, so at most one bubble is tracked at a time.
    hideTips()
    val ctx = context
    val bubble = ArrowTipsBubble(ctx)
    bubble.setText(tips_text)
    bubble.setOnDismissListener {
      // Notify the view model only when the user dismissed the tips
      if (!autoDismissed) {
        getViewModel().handle(0)
      }
      bubble.dismiss()
      arrowTipsBubble = null
      autoDismissed = false
    }
    arrowTipsBubble = bubble

    val handupCountView: InMeetingHandsupCountView = getActivity().findViewById(R.id.inMeetingHandsupCount)
    // For example, if the count view is GONE, the arrow points at this badge instead.
    arrowTipsBubbleAnchor = if (handupCountView.visibility == VISIBLE) handupCountView else this

    showPopupWindows()
  }

  @VMProperty(name = PROP_NOSIY_HINT_MAP)
  fun onBindUiData(map: Variant.Map) {
    visibility = if (map.getBoolean(KEY_HINT_BADGE_HIDDEN)) {
      GONE
    } else {
      VISIBLE
    }

    if (map.getBoolean(KEY_HINT_TIPS_HIDDEN)) {
      autoDismissed = true
      hideTips()
    } else {
      // Builds a fresh bubble on every such update, even when the text is unchanged.
      showTips(map.getString(KEY_HINT_TIPS_TEXT))
    }
  }

  companion object {
    const val VM_TYPE = 31

    private const val PROP_NOSIY_HINT_MAP = 240400

    private const val KEY_HINT_BADGE_HIDDEN = "badge_hidden"
    private const val KEY_HINT_TIPS_HIDDEN = "tips_hidden"
    private const val KEY_HINT_TIPS_TEXT = "tips_text"
  }
}
