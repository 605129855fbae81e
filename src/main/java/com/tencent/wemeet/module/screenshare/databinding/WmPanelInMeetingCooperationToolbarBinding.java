/*
 * Binds the cooperation toolbar layout: a ConstraintLayout root holding a BrushBubbleWindow, a
 * LinearLayout under layoutRoot and a plain View under viewTopLine. Both inflate overloads end in
 * bind, which searches for the three children in that order. It returns a binding only when all
 * three are found. The first one missing stops the search and becomes a NullPointerException
 * naming its resource.
 */
package com.tencent.wemeet.module.screenshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.screenshare.R;
import com.tencent.wemeet.module.screenshare.view.whiteboard.BrushBubbleWindow;

public final class WmPanelInMeetingCooperationToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BrushBubbleWindow bubbleWindow;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final View viewTopLine;

  public WmPanelInMeetingCooperationToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrushBubbleWindow bubbleWindow, @NonNull LinearLayout layoutRoot,
      @NonNull View viewTopLine) {
    this.rootView = rootView;
    this.bubbleWindow = bubbleWindow;
    this.layoutRoot = layoutRoot;
    this.viewTopLine = viewTopLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmPanelInMeetingCooperationToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmPanelInMeetingCooperationToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, with parent only shaping layout params; the root is added below if
    // attachToParent is true, which then needs parent non-null.
    View root = inflater.inflate(R.layout.wm_panel_in_meeting_cooperation_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmPanelInMeetingCooperationToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bubbleWindow;
      BrushBubbleWindow bubbleWindow = rootView.findViewById(id);
      if (bubbleWindow == null) {
        break missingId;
      }

      id = R.id.layoutRoot;
      LinearLayout layoutRoot = rootView.findViewById(id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.viewTopLine;
      // This lookup is typed as a plain View, so any widget class under viewTopLine passes; only
      // its absence fails.
      View viewTopLine = rootView.findViewById(id);
      if (viewTopLine == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view exception.
      return new WmPanelInMeetingCooperationToolbarBinding((ConstraintLayout) rootView, bubbleWindow,
          layoutRoot, viewTopLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
