/*
 * Holds direct references to the close image, member menu and room title views of a dialog layout
 * rooted in a ConstraintLayout. Callers either inflate the layout, which then binds it, or bind a
 * view that is already inflated. bind looks each child up once, so later code reads fields instead
 * of searching the view tree again.
 */
package com.tencent.wemeet.module.breakoutroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.breakoutroom.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.MemberMenuView;

public final class WmBreakoutRoomMenuDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final MemberMenuView menuView;

  @NonNull
  public final TextView roomTitle;

  public WmBreakoutRoomMenuDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgClose, @NonNull MemberMenuView menuView,
      @NonNull TextView roomTitle) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.menuView = menuView;
    this.roomTitle = roomTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmBreakoutRoomMenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmBreakoutRoomMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent, while the actual attaching is left to the explicit addView call below.
    View root = inflater.inflate(R.layout.wm_breakout_room_menu_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmBreakoutRoomMenuDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each lookup stores its id before calling findViewById, so breaking out of the labelled block
    // leaves id set to the first missing view. For example, if menuView is absent, roomTitle is
    // never looked up and the error names menuView.
    missingId: {
      id = R.id.imgClose;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.menuView;
      MemberMenuView menuView = rootView.findViewById(id);
      if (menuView == null) {
        break missingId;
      }

      id = R.id.roomTitle;
      TextView roomTitle = rootView.findViewById(id);
      if (roomTitle == null) {
        break missingId;
      }

      return new WmBreakoutRoomMenuDialogBinding((ConstraintLayout) rootView, imgClose, menuView,
          roomTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
