/*
 * Binds the load more footer layout, a ConstraintLayout holding a progress bar and a text view.
 * The inflate overloads create the root without attaching it, add it to parent only when asked,
 * and delegate to bind. bind looks up the two children by ID and fails with a NullPointerException
 * naming the first one it cannot find.
 */
package com.tencent.wemeet.module.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.member.R;

public final class WmWebinarAttendeeLoadMoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadMoreLoading;

  @NonNull
  public final TextView loadMoreText;

  public WmWebinarAttendeeLoadMoreBinding(@NonNull ConstraintLayout rootView,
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
  public static WmWebinarAttendeeLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the inflater has no parent from which to build the
    // root's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmWebinarAttendeeLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so attaching is done only by the addView below. That call
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.wm_webinar_attendee_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmWebinarAttendeeLoadMoreBinding bind(@NonNull View rootView) {
    int id;
    // If loadMoreLoading is found but loadMoreText is not, id holds R.ViewIds.loadMoreText when
    // the break runs, and that name goes into the exception message.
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

      // The cast to ConstraintLayout runs only after both children are found, so a root of another
      // type gives a ClassCastException rather than the missing-view error.
      return new WmWebinarAttendeeLoadMoreBinding((ConstraintLayout) rootView, loadMoreLoading,
          loadMoreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
