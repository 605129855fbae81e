/*
 * A section header row for the in-meeting member list, filled by initUI from a map. When
 * "section_had_more" is present and true, the row shows the "more" text and arrow and accepts
 * clicks; otherwise both are hidden and clicks are off. binding is set in onFinishInflate, so
 * initUI needs an inflated view.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.memberitemview

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import com.tencent.wemeet.module.base.databinding.WmInMeetingSectionItemBinding
import com.tencent.wemeet.sdk.appcommon.Variant

internal class InMeetingSectionItemView(ctx: Context, attrs: AttributeSet) : RelativeLayout(ctx, attrs) {
  private lateinit var binding: WmInMeetingSectionItemBinding

  override fun onFinishInflate() {
    super.onFinishInflate()
    binding = WmInMeetingSectionItemBinding.bind(this)
  }

  fun initUI(item: Variant.Map) {
    binding.tvSectionName.text = item.getString("section_title")
    // The has check makes a missing flag behave like false.
    if (item.has("section_had_more") && item.getBoolean("section_had_more")) {
      binding.tvMoreDesc.visibility = VISIBLE
      binding.tvMoreDesc.text = item.getString("show_more_title")
      binding.ivMore.visibility = VISIBLE
      isClickable = true
    } else {
      binding.tvMoreDesc.visibility = GONE
      binding.ivMore.visibility = GONE
      isClickable = false
    }
  }
}
