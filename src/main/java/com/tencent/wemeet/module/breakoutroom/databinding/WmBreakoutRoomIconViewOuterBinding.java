/*
 * Wraps a layout whose top view is a BreakoutRoomIconView and that has no bound children, so the
 * binding holds only that root. inflate builds the view detached and adds it to parent when asked.
 * bind then casts it, throwing for null or for a different view type.
 */
package com.tencent.wemeet.module.breakoutroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.breakoutroom.R;
import com.tencent.wemeet.module.breakoutroom.view.BreakoutRoomIconView;

public final class WmBreakoutRoomIconViewOuterBinding implements ViewBinding {
  @NonNull
  public final BreakoutRoomIconView rootView;

  public WmBreakoutRoomIconViewOuterBinding(@NonNull BreakoutRoomIconView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BreakoutRoomIconView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmBreakoutRoomIconViewOuterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmBreakoutRoomIconViewOuterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attachment is left to the addView below.
    View root = inflater.inflate(R.layout.wm_breakout_room_icon_view_outer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmBreakoutRoomIconViewOuterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only type check; the layout's root must be a BreakoutRoomIconView or this
    // throws ClassCastException.
    return new WmBreakoutRoomIconViewOuterBinding((BreakoutRoomIconView) rootView);
  }
}
