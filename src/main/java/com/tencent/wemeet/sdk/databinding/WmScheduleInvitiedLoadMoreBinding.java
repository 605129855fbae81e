/*
 * Gives typed access to the views of the wm_schedule_invitied_load_more layout: a ConstraintLayout
 * root holding a ProgressBar and a TextView. The inflate methods build the view tree and pass its
 * root to bind. Callers that already have the inflated root can call bind directly. bind looks up
 * each child by id and throws if one is absent, so a returned binding never holds a null view.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmScheduleInvitiedLoadMoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadMoreLoading;

  @NonNull
  public final TextView loadMoreText;

  public WmScheduleInvitiedLoadMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loadMoreLoading, @NonNull TextView loadMoreText) {
    this.rootView = rootView;
    this.loadMoreLoading = loadMoreLoading;
    this.loadMoreText = loadMoreText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmScheduleInvitiedLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false gives a root that has no layout params from
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmScheduleInvitiedLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, even when a parent is given, so it always returns the
    // layout's own root rather than the parent. Attaching is done by the addView call below
    // instead.
    View root = inflater.inflate(R.layout.wm_schedule_invitied_load_more, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmScheduleInvitiedLoadMoreBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup that ran last, so after a break it names the view that
    // was missing.
    int id;
    missingId: {
      id = R.ViewIds.loadMoreLoading;
      ProgressBar loadMoreLoading = rootView.findViewById(id);
      if (loadMoreLoading == null) {
        break missingId;
      }

      id = R.ViewIds.loadMoreText;
      TextView loadMoreText = rootView.findViewById(id);
      if (loadMoreText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
      // ClassCastException.
      return new WmScheduleInvitiedLoadMoreBinding((ConstraintLayout) rootView, loadMoreLoading,
          loadMoreText);
    }
    // getResourceName turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
