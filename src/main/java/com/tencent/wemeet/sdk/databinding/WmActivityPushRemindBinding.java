/*
 * Gives typed access to a layout whose root is a JoinFromNotificationView, exposed both as
 * rootView and as appPushView, which refer to the same object. The no-parent inflate delegates to
 * the three-argument one, which inflates the layout and hands the result to bind.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.push.JoinFromNotificationView;

public final class WmActivityPushRemindBinding implements ViewBinding {
  @NonNull
  public final JoinFromNotificationView rootView;

  @NonNull
  public final JoinFromNotificationView appPushView;

  public WmActivityPushRemindBinding(@NonNull JoinFromNotificationView rootView,
      @NonNull JoinFromNotificationView appPushView) {
    this.rootView = rootView;
    this.appPushView = appPushView;
  }

  @Override
  @NonNull
  public JoinFromNotificationView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityPushRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityPushRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag defers attaching while parent still supplies layout params. The branch below
    // calls addView on parent, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_activity_push_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityPushRemindBinding bind(@NonNull View rootView) {
    // Without this check a null view would pass the casts below and be stored in both non-null
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    JoinFromNotificationView appPushView = (JoinFromNotificationView) rootView;

    return new WmActivityPushRemindBinding((JoinFromNotificationView) rootView, appPushView);
  }
}
