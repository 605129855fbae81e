/*
 * Binds a notification bar whose root is a LinearLayout holding a close icon and a title. As in
 * the other bindings, inflate ends in bind. Here bind looks up only two ids and fills
 * breakOutRoomNotifyLL with the root itself, so rootView and breakOutRoomNotifyLL refer to the
 * same object.
 */
package com.tencent.wemeet.module.breakoutroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.breakoutroom.R;

public final class WmBreakoutRoomEndNotiryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView breakOutRoomNotifyClose;

  /**
   * Set from the root in bind rather than by lookup, so it is always the same object as rootView.
   */
  @NonNull
  public final LinearLayout breakOutRoomNotifyLL;

  @NonNull
  public final TextView breakOutRoomNotifyTitle;

  public WmBreakoutRoomEndNotiryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView breakOutRoomNotifyClose, @NonNull LinearLayout breakOutRoomNotifyLL,
      @NonNull TextView breakOutRoomNotifyTitle) {
    this.rootView = rootView;
    this.breakOutRoomNotifyClose = breakOutRoomNotifyClose;
    this.breakOutRoomNotifyLL = breakOutRoomNotifyLL;
    this.breakOutRoomNotifyTitle = breakOutRoomNotifyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmBreakoutRoomEndNotiryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmBreakoutRoomEndNotiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_breakout_room_end_notiry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmBreakoutRoomEndNotiryBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.breakOutRoomNotifyClose;
      ImageView breakOutRoomNotifyClose = rootView.findViewById(id);
      if (breakOutRoomNotifyClose == null) {
        break missingId;
      }

      // The root needs no lookup or null check; the cast throws ClassCastException if the root is
      // not a LinearLayout, before the title is looked up.
      LinearLayout breakOutRoomNotifyLL = (LinearLayout) rootView;

      id = R.id.breakOutRoomNotifyTitle;
      TextView breakOutRoomNotifyTitle = rootView.findViewById(id);
      if (breakOutRoomNotifyTitle == null) {
        break missingId;
      }

      return new WmBreakoutRoomEndNotiryBinding((LinearLayout) rootView, breakOutRoomNotifyClose,
          breakOutRoomNotifyLL, breakOutRoomNotifyTitle);
    }
    // Only the close icon or the title can be named here, since they are the only ids that bind
    // looks up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
