/*
 * Wraps the in-meeting whiteboard view layout, whose root is a WhiteBoardView and which looks up
 * no child views. inflate creates the layout and hands the root to bind, which casts it and stores
 * it both as rootView and as wbView, so a binding built by bind has both fields pointing at the
 * same object.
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
 * View binding for the <code>wm_panel_in_meeting_white_board_view.xml</code> layout file.
 * Stores references of the views with ID.
 */
public final class WmPanelInMeetingWhiteBoardViewBinding implements ViewBinding {
  @NonNull
  public final WhiteBoardView rootView;

  @NonNull
  public final WhiteBoardView wbView;

  public WmPanelInMeetingWhiteBoardViewBinding(@NonNull WhiteBoardView rootView,
      @NonNull WhiteBoardView wbView) {
    this.rootView = rootView;
    this.wbView = wbView;
  }

  @Override
  @NonNull
  public WhiteBoardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmPanelInMeetingWhiteBoardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmPanelInMeetingWhiteBoardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the WhiteBoardView root that bind expects,
    // even when a parent is given.
    View root = inflater.inflate(R.layout.wm_panel_in_meeting_white_board_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmPanelInMeetingWhiteBoardViewBinding bind(@NonNull View rootView) {
    // A cast of null would pass, so this check keeps bind from building a binding with null
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    WhiteBoardView wbView = (WhiteBoardView) rootView;

    return new WmPanelInMeetingWhiteBoardViewBinding((WhiteBoardView) rootView, wbView);
  }
}
