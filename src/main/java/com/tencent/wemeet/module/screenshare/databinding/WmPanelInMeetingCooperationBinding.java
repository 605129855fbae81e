/*
 * Binds a panel layout whose RelativeLayout root is also exposed as clWhiteBoardMain1, so both
 * fields hold one object. inflate resolves the layout and hands the root to bind. bind only checks
 * the root for null before casting it; no children are looked up by ID.
 */
package com.tencent.wemeet.module.screenshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.screenshare.R;

public final class WmPanelInMeetingCooperationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout clWhiteBoardMain1;

  public WmPanelInMeetingCooperationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout clWhiteBoardMain1) {
    this.rootView = rootView;
    this.clWhiteBoardMain1 = clWhiteBoardMain1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmPanelInMeetingCooperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmPanelInMeetingCooperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only for layout params here; attaching, when asked for, happens next and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.wm_panel_in_meeting_cooperation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmPanelInMeetingCooperationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the clWhiteBoardMain1 view itself, so no findViewById is needed, and a root that
    // is not a RelativeLayout throws ClassCastException.
    RelativeLayout clWhiteBoardMain1 = (RelativeLayout) rootView;

    return new WmPanelInMeetingCooperationBinding((RelativeLayout) rootView, clWhiteBoardMain1);
  }
}
