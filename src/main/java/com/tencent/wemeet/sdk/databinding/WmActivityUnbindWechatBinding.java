/*
 * Wraps a layout whose root is a ProfileUnbindWeChatView and which exposes no child views, so the
 * binding holds only that root. Both inflate overloads end in bind, which rejects null and casts
 * the root.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.ProfileUnbindWeChatView;

public final class WmActivityUnbindWechatBinding implements ViewBinding {
  @NonNull
  public final ProfileUnbindWeChatView rootView;

  public WmActivityUnbindWechatBinding(@NonNull ProfileUnbindWeChatView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProfileUnbindWeChatView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityUnbindWechatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityUnbindWechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_activity_unbind_wechat, parent, false);
    // Since inflation passed false for attaching, this is the only attach step, and it requires a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityUnbindWechatBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails this cast with ClassCastException.
    return new WmActivityUnbindWechatBinding((ProfileUnbindWeChatView) rootView);
  }
}
