/*
 * A row view in the raised-hand list that asks its view model for one user's details and shows the
 * name, remark and avatar it receives. setUserIndexValue sends the row index and role to the view
 * model, but only when one is attached. onUserInfoChanged receives the user data for this row and
 * fills the widgets. binding is set only in onFinishInflate, so onUserInfoChanged must not run
 * before inflation ends.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.memberitemview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.databinding.WmInMeetingHandupListUserInfoItemBinding

@WemeetModule(name = "app")
internal class InMeetingHandupListUserInfoItemView @JvmOverloads constructor(
  ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(ctx, attrs, defStyleAttr), MVVMView<StatefulViewModel> {
  private lateinit var binding: WmInMeetingHandupListUserInfoItemBinding
  var userInfo: Variant.Map? = null

  override val viewModelType: Int get() {
    return VM_TYPE
  }

  /**
   * Returns an empty string instead of reading a missing key, so a map without "nickname" or
   * "remark" still fills the text views.
   */
  private fun getStringOrEmpty(map: Variant.Map, s: String): String {
    return if (map.has(s)) map.getString(s) else ""
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    binding = WmInMeetingHandupListUserInfoItemBinding.bind(this)
  }

  @VMProperty(name = PROPERTY_HANDUP_LIST_USERINFO_CHANGED)
  fun onUserInfoChanged(item: Variant.Map) {
    // Keeps a copy of the received map in userInfo before the widgets are filled.
    userInfo = item.copy()
    val name = getStringOrEmpty(item, "nickname")
    val remark = getStringOrEmpty(item, "remark")
    binding.tvUserName.text = name
    binding.tvRemark.text = remark
    // A missing remark arrives here as an empty string, so the remark line is hidden with GONE and
    // takes no layout space.
    if (TextUtils.isEmpty(remark)) {
      binding.tvRemark.visibility = GONE
    } else {
      binding.tvRemark.visibility = VISIBLE
    }
    binding.ivAvatar.load(item)
    binding.ivAvatar.disableGrayScaleEffect()
  }

  fun setUserIndexValue(index: Int, type: Int) {
    // With no view model attached, the request is dropped and the row keeps whatever it showed
    // before.
    if (isViewModelAttached()) {
      val param: Variant.Map = Variant.CREATOR.newMap().apply {
        set("RaiseHandListItemGetUserInfoAtIndexFields_kIntegerIndex", index)
        set("RaiseHandListItemGetUserInfoAtIndexFields_kIntegerUserRole", type)
      }
      getViewModel().handle(DISPATCH_GET_HANDUP_LIST_USERINFO, param)
    }
  }

  companion object {
    private const val VM_TYPE = 195
    private const val DISPATCH_GET_HANDUP_LIST_USERINFO = 557993
    private const val PROPERTY_HANDUP_LIST_USERINFO_CHANGED = 592660
  }
}
