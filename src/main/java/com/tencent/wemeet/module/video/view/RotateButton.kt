/*
 * Button that flips the orientation of the nearest InMeetingVideosRecyclerView when clicked, and
 * shows a background that matches the current screen orientation. currentOrientation is updated
 * from both onLayout and onConfigurationChanged. The drawable is swapped only when that value
 * actually changes. Visibility follows a view model property. When the view model attaches, the
 * button walks its ancestors to pick a region code and sends it to the view model.
 */
package com.tencent.wemeet.module.video.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.ViewParent
import androidx.appcompat.widget.AppCompatButton
import com.tencent.wemeet.module.video.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.view.setVisible

@WemeetModule(name = "video")
class RotateButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

  /**
   * Starts at 0, so the first layout with a defined orientation always differs from it and sets
   * the initial background.
   */
  private var currentOrientation: Int = 0

  /**
   * Resolved again on every access. It first searches the parent's subtree for the recycler view
   * id, and if that fails it climbs the ancestors until one carries that id.
   */
  private val mVideoRecyclerView: InMeetingVideosRecyclerView
    get() {
      var p = parent as ViewGroup
      return p.findViewById<InMeetingVideosRecyclerView>(R.id.inMeetingVideosRecyclerView)
          ?: let {
            while (p.id != R.id.inMeetingVideosRecyclerView) {
              p = p.parent as ViewGroup
            }
            p
          } as InMeetingVideosRecyclerView
    }

  init {
    setOnClickListener {
      mVideoRecyclerView.toggleOrientation()
    }
  }

  private fun onOrientationChanged() {
    val newMode = currentOrientation
    setBackgroundResource(
        if (newMode == Configuration.ORIENTATION_LANDSCAPE) {
          R.drawable.wm_video_landscape_vert
        } else {
          R.drawable.wm_video_landscape_horiz
        }
    )
  }

  @VMProperty(name = 676864)
  fun onButtonInfoChanged(enabled: Boolean) {
    setVisible(enabled)
  }

  override val viewModelType: Int get() {
    return 7
  }

  override fun onViewModelAttached(vm: StatefulViewModel) {
    super.onViewModelAttached(vm)
    // 确认可见区域
    var p: ViewParent? = parent
    var inSpeakerView = false
    var inTwoMemberLayout = false
    // Stops at the first InMeetingTwoMemberLayout, so only speaker views below it count. A speaker
    // view with a two-member layout above it gives 2, a speaker view without one gives 1, and no
    // speaker view gives 3.
    while (p != null) {
      if (p is InMeetingVideosSpeakerView) {
        inSpeakerView = true
      }
      if (p is InMeetingTwoMemberLayout) {
        inTwoMemberLayout = true
        break
      }
      p = p.parent
    }
    val visibleRegion: Int
    if (inSpeakerView) {
      if (inTwoMemberLayout) {
        visibleRegion = 2
      } else {
        visibleRegion = 1
      }
    } else {
      visibleRegion = 3
    }
    getViewModel().handle(157636, Variant.ofInt(visibleRegion))
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    val newMode = resources.configuration.orientation
    if (currentOrientation != newMode) {
      currentOrientation = newMode
      onOrientationChanged()
    }
  }

  override fun onConfigurationChanged(newConfig: Configuration?) {
    super.onConfigurationChanged(newConfig)
    newConfig?.let {
      if (currentOrientation != it.orientation) {
        currentOrientation = it.orientation
        onOrientationChanged()
      }
    }
  }

}
