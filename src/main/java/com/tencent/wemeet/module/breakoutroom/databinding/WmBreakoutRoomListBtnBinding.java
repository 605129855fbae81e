/*
 * Wraps a layout made of a single Button, so the binding's root and its only view are the same
 * object. bind checks for null and casts, and both inflate overloads end there.
 */
package com.tencent.wemeet.module.breakoutroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.breakoutroom.R;

public final class WmBreakoutRoomListBtnBinding implements ViewBinding {
  @NonNull
  public final Button rootView;

  public WmBreakoutRoomListBtnBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static WmBreakoutRoomListBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmBreakoutRoomListBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Without attachToParent the button keeps layout params built for parent but stays detached
    // until the caller adds getRoot().
    View root = inflater.inflate(R.layout.wm_breakout_room_list_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmBreakoutRoomListBtnBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails this cast with ClassCastException.
    return new WmBreakoutRoomListBtnBinding((Button) rootView);
  }
}
