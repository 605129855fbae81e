/*
 * Holds typed references to the views of the in-meeting whiteboard panel layout, whose
 * RelativeLayout root contains edit, exit, cancel and redo controls, title and exit texts, a
 * toolbar and a whiteboard container. Either inflate overload creates the layout and passes its
 * root to bind, which looks up nine views by ID, stops at the first one that is absent, and
 * otherwise builds the holder. The root is stored twice, as rootView and as clWhiteBoardMain.
 */
package com.tencent.wemeet.module.screenshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.screenshare.R;
import com.tencent.wemeet.module.screenshare.view.whiteboard.InMeetingWhiteBoardToolbar;
import com.tencent.wemeet.module.screenshare.view.whiteboard.WhiteBoardViewContainer;

/**
 * View binding for the <code>wm_panel_in_meeting_white_board.xml</code> layout file.
 * Stores references of the views with ID.
 */
public final class WmPanelInMeetingWhiteBoardBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnWhiteBoardCancelPortrait;

  @NonNull
  public final Button btnWhiteBoardEdit;

  @NonNull
  public final Button btnWhiteBoardExitLandscape;

  @NonNull
  public final ImageView btnWhiteBoardRedoPortrait;

  @NonNull
  public final ConstraintLayout clWhiteBoardExitPortraitRect;

  /**
   * Not looked up by ID: bind sets this to the root view, so in a binding from bind it is the same
   * object as rootView.
   */
  @NonNull
  public final RelativeLayout clWhiteBoardMain;

  @NonNull
  public final TextView tvWhiteBoardExitPortrait;

  @NonNull
  public final TextView tvWhiteBoardTitle;

  @NonNull
  public final InMeetingWhiteBoardToolbar wbToolbar;

  @NonNull
  public final WhiteBoardViewContainer whiteBoardViewContainer;

  public WmPanelInMeetingWhiteBoardBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnWhiteBoardCancelPortrait, @NonNull Button btnWhiteBoardEdit,
      @NonNull Button btnWhiteBoardExitLandscape, @NonNull ImageView btnWhiteBoardRedoPortrait,
      @NonNull ConstraintLayout clWhiteBoardExitPortraitRect,
      @NonNull RelativeLayout clWhiteBoardMain, @NonNull TextView tvWhiteBoardExitPortrait,
      @NonNull TextView tvWhiteBoardTitle, @NonNull InMeetingWhiteBoardToolbar wbToolbar,
      @NonNull WhiteBoardViewContainer whiteBoardViewContainer) {
    this.rootView = rootView;
    this.btnWhiteBoardCancelPortrait = btnWhiteBoardCancelPortrait;
    this.btnWhiteBoardEdit = btnWhiteBoardEdit;
    this.btnWhiteBoardExitLandscape = btnWhiteBoardExitLandscape;
    this.btnWhiteBoardRedoPortrait = btnWhiteBoardRedoPortrait;
    this.clWhiteBoardExitPortraitRect = clWhiteBoardExitPortraitRect;
    this.clWhiteBoardMain = clWhiteBoardMain;
    this.tvWhiteBoardExitPortrait = tvWhiteBoardExitPortrait;
    this.tvWhiteBoardTitle = tvWhiteBoardTitle;
    this.wbToolbar = wbToolbar;
    this.whiteBoardViewContainer = whiteBoardViewContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmPanelInMeetingWhiteBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmPanelInMeetingWhiteBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToRoot stays false so the inflated root, not
    // the parent, is returned and handed to bind, and it is added to the parent by hand when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.wm_panel_in_meeting_white_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmPanelInMeetingWhiteBoardBinding bind(@NonNull View rootView) {
    // id holds the ID of the first required view that is not found.
    int id;
    // Every lookup assigns id before calling findViewById, so breaking out of this block leaves id
    // holding the ID of the first missing view and skips all later lookups. Example: if
    // btnWhiteBoardEdit is absent, only btnWhiteBoardCancelPortrait has been found when the break
    // happens, and the message names btnWhiteBoardEdit.
    missingId: {
      id = R.ViewIds.btnWhiteBoardCancelPortrait;
      ImageView btnWhiteBoardCancelPortrait = rootView.findViewById(id);
      if (btnWhiteBoardCancelPortrait == null) {
        break missingId;
      }

      id = R.ViewIds.btnWhiteBoardEdit;
      Button btnWhiteBoardEdit = rootView.findViewById(id);
      if (btnWhiteBoardEdit == null) {
        break missingId;
      }

      id = R.ViewIds.btnWhiteBoardExitLandscape;
      Button btnWhiteBoardExitLandscape = rootView.findViewById(id);
      if (btnWhiteBoardExitLandscape == null) {
        break missingId;
      }

      id = R.ViewIds.btnWhiteBoardRedoPortrait;
      ImageView btnWhiteBoardRedoPortrait = rootView.findViewById(id);
      if (btnWhiteBoardRedoPortrait == null) {
        break missingId;
      }

      id = R.ViewIds.clWhiteBoardExitPortraitRect;
      ConstraintLayout clWhiteBoardExitPortraitRect = rootView.findViewById(id);
      if (clWhiteBoardExitPortraitRect == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout; it runs only after
      // the first five lookups succeed, so a missing earlier view is reported first.
      RelativeLayout clWhiteBoardMain = (RelativeLayout) rootView;

      id = R.ViewIds.tvWhiteBoardExitPortrait;
      TextView tvWhiteBoardExitPortrait = rootView.findViewById(id);
      if (tvWhiteBoardExitPortrait == null) {
        break missingId;
      }

      id = R.ViewIds.tvWhiteBoardTitle;
      TextView tvWhiteBoardTitle = rootView.findViewById(id);
      if (tvWhiteBoardTitle == null) {
        break missingId;
      }

      id = R.ViewIds.wbToolbar;
      InMeetingWhiteBoardToolbar wbToolbar = rootView.findViewById(id);
      if (wbToolbar == null) {
        break missingId;
      }

      id = R.ViewIds.whiteBoardViewContainer;
      WhiteBoardViewContainer whiteBoardViewContainer = rootView.findViewById(id);
      if (whiteBoardViewContainer == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views.
      return new WmPanelInMeetingWhiteBoardBinding((RelativeLayout) rootView,
          btnWhiteBoardCancelPortrait, btnWhiteBoardEdit, btnWhiteBoardExitLandscape,
          btnWhiteBoardRedoPortrait, clWhiteBoardExitPortraitRect, clWhiteBoardMain,
          tvWhiteBoardExitPortrait, tvWhiteBoardTitle, wbToolbar, whiteBoardViewContainer);
    }
    // Reached only through a break; getResourceName turns id into its package:type/entry name so
    // the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
