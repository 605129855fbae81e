/*
 * Binds the fragment layout whose ConstraintLayout root holds a single BreakoutRoomListView.
 * Inflation goes through bind, which finds the list view by id and fails fast if the layout lacks
 * it, so a returned binding has both fields set.
 */
package com.tencent.wemeet.module.breakoutroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.breakoutroom.R;
import com.tencent.wemeet.module.breakoutroom.view.BreakoutRoomListView;

public final class WmFragmentBreakoutRoomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BreakoutRoomListView breakoutRoomList;

  public WmFragmentBreakoutRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull BreakoutRoomListView breakoutRoomList) {
    this.rootView = rootView;
    this.breakoutRoomList = breakoutRoomList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmFragmentBreakoutRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmFragmentBreakoutRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view joins parent solely through addView when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.wm_fragment_breakout_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmFragmentBreakoutRoomBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.breakout_room_list;
      BreakoutRoomListView breakoutRoomList = rootView.findViewById(id);
      if (breakoutRoomList == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a different root type throws a
      // ClassCastException here.
      return new WmFragmentBreakoutRoomBinding((ConstraintLayout) rootView, breakoutRoomList);
    }
    // getResourceName turns the numeric id into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
