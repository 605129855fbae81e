/*
 * Wraps a layout whose top view is itself a BreakoutRoomItemView, so the binding holds only that
 * root and looks up no children. bind casts the given view, throwing NullPointerException for null
 * and ClassCastException for any other view type.
 */
package com.tencent.wemeet.module.breakoutroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.breakoutroom.R;
import com.tencent.wemeet.module.breakoutroom.view.BreakoutRoomItemView;

public final class WmBreakOutRoomDiscussContainerBinding implements ViewBinding {
  @NonNull
  public final BreakoutRoomItemView rootView;

  public WmBreakOutRoomDiscussContainerBinding(@NonNull BreakoutRoomItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BreakoutRoomItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmBreakOutRoomDiscussContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmBreakOutRoomDiscussContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, with parent used only for layout params; attachToParent decides whether
    // the root is then added to it.
    View root = inflater.inflate(R.layout.wm_break_out_room_discuss_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmBreakOutRoomDiscussContainerBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at run time, so it is rejected here with the parameter
    // name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WmBreakOutRoomDiscussContainerBinding((BreakoutRoomItemView) rootView);
  }
}
