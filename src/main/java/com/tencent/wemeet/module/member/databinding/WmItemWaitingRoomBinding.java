/*
 * Binds a layout whose root is itself a WaitingRoomItemView and which has no child fields, so
 * binding is only a cast of the root. inflate builds the view detached, adds it to parent when
 * asked, and then calls bind.
 */
package com.tencent.wemeet.module.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.member.R;
import com.tencent.wemeet.module.member.view.waitingroom.WaitingRoomItemView;

public final class WmItemWaitingRoomBinding implements ViewBinding {
  @NonNull
  public final WaitingRoomItemView rootView;

  public WmItemWaitingRoomBinding(@NonNull WaitingRoomItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public WaitingRoomItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemWaitingRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemWaitingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and added by hand afterwards, so bind receives the
    // item rather than parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_item_waiting_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemWaitingRoomBinding bind(@NonNull View rootView) {
    // This check gives a named NullPointerException before the cast. A root of any other type
    // fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WmItemWaitingRoomBinding((WaitingRoomItemView) rootView);
  }
}
