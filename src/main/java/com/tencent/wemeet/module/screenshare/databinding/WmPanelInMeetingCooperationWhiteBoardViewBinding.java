/*
 * Wraps the cooperation whiteboard layout, whose root is itself a WhiteBoardView and which looks
 * up no child views. inflate creates the layout and hands its root to bind, which casts it and
 * stores it twice, as rootView and as cooperationWbView, so a binding built by bind has both
 * fields pointing at the same object.
 */
package com.tencent.wemeet.module.screenshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.tmboard.sdk.view.WhiteBoardView;
import com.tencent.wemeet.module.screenshare.R;

/**
 * View binding for the <code>wm_panel_in_meeting_cooperation_white_board_view.xml</code> layout file.
 * Stores references of the views with ID.
 */
public final class WmPanelInMeetingCooperationWhiteBoardViewBinding implements ViewBinding {
  @NonNull
  public final WhiteBoardView rootView;

  @NonNull
  public final WhiteBoardView cooperationWbView;

  public WmPanelInMeetingCooperationWhiteBoardViewBinding(@NonNull WhiteBoardView rootView,
      @NonNull WhiteBoardView cooperationWbView) {
    this.rootView = rootView;
    this.cooperationWbView = cooperationWbView;
  }

  @Override
  @NonNull
  public WhiteBoardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmPanelInMeetingCooperationWhiteBoardViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmPanelInMeetingCooperationWhiteBoardViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the WhiteBoardView itself rather than the
    // parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.wm_panel_in_meeting_cooperation_white_board_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmPanelInMeetingCooperationWhiteBoardViewBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what stops bind from building a binding whose
    // fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a WhiteBoardView.
    WhiteBoardView cooperationWbView = (WhiteBoardView) rootView;

    return new WmPanelInMeetingCooperationWhiteBoardViewBinding((WhiteBoardView) rootView,
        cooperationWbView);
  }
}
