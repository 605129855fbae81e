/*
 * Holds typed references to the views of the cooperation whiteboard panel layout: a
 * ConstraintLayout root with redo and undo buttons, a whiteboard container, a toolbar and a
 * background view. Either inflate overload creates the layout and passes its root to bind, which
 * looks up each required view by ID and builds the holder from them. bind can also be called
 * directly on a view that is already inflated, after which callers read the public final fields or
 * getRoot.
 */
package com.tencent.wemeet.module.screenshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.screenshare.R;
import com.tencent.wemeet.module.screenshare.view.whiteboard.CooperationWhiteBoardViewContainer;
import com.tencent.wemeet.module.screenshare.view.whiteboard.InMeetingWhiteBoardToolbar;

/**
 * View binding for the <code>wm_panel_in_meeting_cooperation_view.xml</code> layout file.
 * Stores references of the views with ID.
 */
public final class WmPanelInMeetingCooperationViewBinding implements ViewBinding {
  /**
   * The same object that bind received, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnRedo;

  @NonNull
  public final ImageButton btnUndo;

  @NonNull
  public final CooperationWhiteBoardViewContainer coopWbViewContainer;

  @NonNull
  public final InMeetingWhiteBoardToolbar cooperationToolbar;

  @NonNull
  public final View editBtnGroupBg;

  public WmPanelInMeetingCooperationViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnRedo, @NonNull ImageButton btnUndo,
      @NonNull CooperationWhiteBoardViewContainer coopWbViewContainer,
      @NonNull InMeetingWhiteBoardToolbar cooperationToolbar, @NonNull View editBtnGroupBg) {
    this.rootView = rootView;
    this.btnRedo = btnRedo;
    this.btnUndo = btnUndo;
    this.coopWbViewContainer = coopWbViewContainer;
    this.cooperationToolbar = cooperationToolbar;
    this.editBtnGroupBg = editBtnGroupBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmPanelInMeetingCooperationViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmPanelInMeetingCooperationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachToRoot
    // stays false so the inflated root, not the parent, comes back for bind, and the root is added
    // to the parent by hand when attachToParent is true.
    View root = inflater.inflate(R.layout.wm_panel_in_meeting_cooperation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmPanelInMeetingCooperationViewBinding bind(@NonNull View rootView) {
    // id holds the ID of the first required view that is not found.
    int id;
    // Each lookup sets id before calling findViewById, so a break leaves id naming the absent
    // view; for example, if btnUndo is missing the block exits there and the last three lookups
    // never run.
    missingId: {
      id = R.ViewIds.btnRedo;
      ImageButton btnRedo = rootView.findViewById(id);
      if (btnRedo == null) {
        break missingId;
      }

      id = R.ViewIds.btnUndo;
      ImageButton btnUndo = rootView.findViewById(id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.ViewIds.coopWbViewContainer;
      CooperationWhiteBoardViewContainer coopWbViewContainer = rootView.findViewById(id);
      if (coopWbViewContainer == null) {
        break missingId;
      }

      id = R.ViewIds.cooperationToolbar;
      InMeetingWhiteBoardToolbar cooperationToolbar = rootView.findViewById(id);
      if (cooperationToolbar == null) {
        break missingId;
      }

      id = R.ViewIds.editBtnGroupBg;
      View editBtnGroupBg = rootView.findViewById(id);
      if (editBtnGroupBg == null) {
        break missingId;
      }

      return new WmPanelInMeetingCooperationViewBinding((ConstraintLayout) rootView, btnRedo,
          btnUndo, coopWbViewContainer, cooperationToolbar, editBtnGroupBg);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
