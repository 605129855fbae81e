/*
 * Binds a list cell layout whose ConstraintLayout root holds a WmHistoryCardView and a TextView,
 * exposing both as typed fields. The three-argument inflate creates the cell, optionally adds it
 * to a parent, and passes it to bind. bind finds both children and fails with the name of the
 * first missing id. The one-argument form is the detached case, with no parent.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.uikit.card.WmHistoryCardView;

public final class WmHistoryMeeingListviewCellBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WmHistoryCardView historyCardView;

  @NonNull
  public final TextView historyDeletedView;

  public WmHistoryMeeingListviewCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull WmHistoryCardView historyCardView, @NonNull TextView historyDeletedView) {
    this.rootView = rootView;
    this.historyCardView = historyCardView;
    this.historyDeletedView = historyDeletedView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmHistoryMeeingListviewCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmHistoryMeeingListviewCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, so root is the cell view and not the
    // parent, which is what bind later casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.wm_history_meeing_listview_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmHistoryMeeingListviewCellBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by name.
    int id;
    // Stops at the first missing view. id is set before each lookup, so the message after the
    // block names exactly that view.
    missingId: {
      id = R.ViewIds.historyCardView;
      WmHistoryCardView historyCardView = rootView.findViewById(id);
      if (historyCardView == null) {
        break missingId;
      }

      id = R.ViewIds.historyDeletedView;
      TextView historyDeletedView = rootView.findViewById(id);
      if (historyDeletedView == null) {
        break missingId;
      }

      return new WmHistoryMeeingListviewCellBinding((ConstraintLayout) rootView, historyCardView,
          historyDeletedView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
