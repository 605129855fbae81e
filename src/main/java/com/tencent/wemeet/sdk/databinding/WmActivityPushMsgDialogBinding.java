/*
 * Gives typed access to a layout whose root is a PushMsgDialogView. Both inflate overloads end in
 * bind, which is also the entry point for a view that is already inflated. rootView and pushView
 * end up as the same object.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.premeeting.profile.push.PushMsgDialogView;

public final class WmActivityPushMsgDialogBinding implements ViewBinding {
  @NonNull
  public final PushMsgDialogView rootView;

  @NonNull
  public final PushMsgDialogView pushView;

  public WmActivityPushMsgDialogBinding(@NonNull PushMsgDialogView rootView,
      @NonNull PushMsgDialogView pushView) {
    this.rootView = rootView;
    this.pushView = pushView;
  }

  @Override
  @NonNull
  public PushMsgDialogView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityPushMsgDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityPushMsgDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it without attaching. Attaching
    // happens below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.wm_activity_push_msg_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityPushMsgDialogBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is itself the push view, so a root of any other class fails here with
    // ClassCastException.
    PushMsgDialogView pushView = (PushMsgDialogView) rootView;

    return new WmActivityPushMsgDialogBinding((PushMsgDialogView) rootView, pushView);
  }
}
