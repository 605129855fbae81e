/*
 * Item transformer for a discrete scroll gallery that scales each item by its distance from the
 * centre position and masks items that are not fully on screen. transformItem sets both pivots and
 * computes the scale. It then reads the item's local visible rectangle to choose a mask alpha and
 * to enable or disable touch on the item's cover and detail views. Builder configures one instance
 * and derives maxMinDiff in build, so build must come after the scale setters.
 */
package com.tencent.wemeet.module.redpacket.view

import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.graphics.Rect
import android.view.View
import androidx.annotation.FloatRange
import com.tencent.wemeet.module.redpacket.R
import com.tencent.wemeet.sdk.view.discretescrollview.transform.DiscreteScrollItemTransformer
import com.tencent.wemeet.sdk.view.discretescrollview.transform.Pivot
import kotlin.math.abs

class GalleryTransformerExt : DiscreteScrollItemTransformer {

  private var pivotX = Pivot.X.CENTER.create()
  private var pivotY = Pivot.Y.CENTER.create()

  /**
   * These defaults give scale 1.0 at position 0 and 0.8 at position ±1 even without the Builder.
   */
  private var minScale = 0.8f

  private var maxMinDiff = 0.2f

  private fun switchViewClick(item: View, enable: Boolean) {
    val rpItemCoverView = item.findViewById<RedPacketItemCoverView>(R.id.rpItemCover)
    val rpItemDetailView = item.findViewById<RedPacketItemDetailView>(R.id.rpItemDetail)
    if (enable) {
      rpItemCoverView.binding.ivOpenRedPacketIcon.isEnabled = true
      rpItemCoverView.binding.tvRedPacketDetails.isEnabled = true
      rpItemDetailView.touchEnable = true
    } else {
      rpItemCoverView.binding.ivOpenRedPacketIcon.isEnabled = false
      rpItemCoverView.binding.tvRedPacketDetails.isEnabled = false
      rpItemDetailView.touchEnable = false
    }
  }

  override fun transformItem(item: View, position: Float) {
    pivotX.setOn(item)
    pivotY.setOn(item)
    // With min 0.8 and diff 0.2, position 0.5 gives 0.9 and position 2 gives 0.6; nothing clamps
    // |position| above 1.
    val scale = minScale + maxMinDiff * (1 - abs(position))
    item.scaleX = scale
    item.scaleY = scale
    // Dim items that are not fully visible and disable their clicks
    val maskView = item.findViewById<View>(R.id.maskView)
    maskView.visibility = View.VISIBLE
    val width = item.width
    val localVisibleRect = Rect()
    item.getLocalVisibleRect(localVisibleRect)
    val isLandscape = maskView.resources.configuration.orientation == ORIENTATION_LANDSCAPE
    when {
      // Clipped on the left: dimmed at 0.4 in landscape and 0.2 in portrait, with touch disabled.
      localVisibleRect.left > 0 && localVisibleRect.right > 0 -> {
        if (isLandscape) {
          maskView.alpha = 0.4F
        } else {
          maskView.alpha = 0.2F
        }
        switchViewClick(item, false)
      }
      // Clipped on the right by more than a fifth of the width, e.g. right 70 for width 100.
      localVisibleRect.left == 0 && localVisibleRect.right < width * 0.8 -> {
        if (isLandscape) {
          maskView.alpha = 0.4F
        } else {
          maskView.alpha = 0.2F
        }
        switchViewClick(item, false)
      }
      // Only a fully visible item is unmasked and has touch enabled.
      localVisibleRect.left == 0 && localVisibleRect.right == width -> {
        maskView.alpha = 0F
        switchViewClick(item, true)
      }
      else -> {
        maskView.alpha = 0.2F
        switchViewClick(item, false)
      }
    }
  }

  class Builder {
    private val transformer: GalleryTransformerExt = GalleryTransformerExt()
    /**
     * Held apart from the transformer and applied only by build.
     */
    private var maxScale = 1f

    private fun assertAxis(pivot: Pivot, axis: Int) {
      // Axis 0 is X and 1 is Y; a mismatch throws IllegalArgumentException.
      require(pivot.getAxis() == axis) { "You passed a Pivot for wrong axis." }
    }

    fun setMaxScale(@FloatRange(from = 0.01) scale: Float): Builder {
      maxScale = scale
      return this
    }

    fun setMinScale(@FloatRange(from = 0.01) scale: Float): Builder {
      transformer.minScale = scale
      return this
    }

    fun setPivotX(pivotX: Pivot.X): Builder {
      return setPivotX(pivotX.create())
    }

    fun setPivotY(pivotY: Pivot.Y): Builder {
      return setPivotY(pivotY.create())
    }

    fun setPivotX(pivotX: Pivot): Builder {
      assertAxis(pivotX, 0)
      transformer.pivotX = pivotX
      return this
    }

    fun setPivotY(pivotY: Pivot): Builder {
      assertAxis(pivotY, 1)
      transformer.pivotY = pivotY
      return this
    }

    /**
     * Each call returns the same instance, so setter calls made on this Builder after build also
     * change transformers already returned.
     */
    fun build(): GalleryTransformerExt {
      // If max=1, min=0.6, then we should scale by 0.4
      transformer.maxMinDiff = maxScale - transformer.minScale
      return transformer
    }
  }
}
