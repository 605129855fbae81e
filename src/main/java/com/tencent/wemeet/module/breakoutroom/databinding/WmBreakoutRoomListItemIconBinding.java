/*
 * Wraps a layout whose root view is itself the ImageView, so the binding's rootView and icon
 * fields refer to the same object. Both inflate overloads inflate the layout without attaching it,
 * add it to the parent only when asked, and pass the root to bind, which casts it once for each
 * field.
 */
package com.tencent.wemeet.module.breakoutroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.breakoutroom.R;

public final class WmBreakoutRoomListItemIconBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  @NonNull
  public final ImageView icon;

  public WmBreakoutRoomListItemIconBinding(@NonNull ImageView rootView,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmBreakoutRoomListItemIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmBreakoutRoomListItemIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_breakout_room_list_item_icon, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, so parent must then be non-null or addView
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmBreakoutRoomListItemIconBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the icon.
    ImageView icon = (ImageView) rootView;

    return new WmBreakoutRoomListItemIconBinding((ImageView) rootView, icon);
  }
}
