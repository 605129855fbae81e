/*
 * Binds a layout whose root is itself a WeChatPrivateMeetView and which needs no child lookups, so
 * both fields refer to the same root object. inflate creates the root, optionally adds it to a
 * parent and passes it to bind, which only checks for null and casts.
 */
package com.tencent.wemeet.module.schedulemeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.schedulemeeting.R;
import com.tencent.wemeet.module.schedulemeeting.view.WeChatPrivateMeetView;

public final class WmScheduleWechatPrivateMeetingInfoBinding implements ViewBinding {
  @NonNull
  public final WeChatPrivateMeetView rootView;

  /**
   * Same object as rootView, since bind assigns both from one cast.
   */
  @NonNull
  public final WeChatPrivateMeetView wechatPrivateMeetingInfoView;

  public WmScheduleWechatPrivateMeetingInfoBinding(@NonNull WeChatPrivateMeetView rootView,
      @NonNull WeChatPrivateMeetView wechatPrivateMeetingInfoView) {
    this.rootView = rootView;
    this.wechatPrivateMeetingInfoView = wechatPrivateMeetingInfoView;
  }

  @Override
  @NonNull
  public WeChatPrivateMeetView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmScheduleWechatPrivateMeetingInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmScheduleWechatPrivateMeetingInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, only supplies layout params here, and attaching with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.wm_schedule_wechat_private_meeting_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmScheduleWechatPrivateMeetingInfoBinding bind(@NonNull View rootView) {
    // A null root is rejected here with its name as the message, because no findViewById call
    // follows that would otherwise fail on it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with a ClassCastException.
    WeChatPrivateMeetView wechatPrivateMeetingInfoView = (WeChatPrivateMeetView) rootView;

    return new WmScheduleWechatPrivateMeetingInfoBinding((WeChatPrivateMeetView) rootView,
        wechatPrivateMeetingInfoView);
  }
}
