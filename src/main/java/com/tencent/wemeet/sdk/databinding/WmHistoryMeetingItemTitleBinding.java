/*
 * Binds a list title row: a ConstraintLayout root holding date, year and selection-title
 * TextViews. bind checks the date, then the selection title, then the year, and throws naming the
 * first missing one before it casts the root. The inflate overloads inflate unattached, add the
 * view to the parent only when asked, and bind the result.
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
import com.tencent.wemeet.sdk.R.ViewIds;

public final class WmHistoryMeetingItemTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The layout ids are tv_date, tv_select_title and tv_year, while the fields are camelCase.
   * Renaming an id in the layout means changing the matching ViewIds reference in bind.
   */
  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvSelectTitle;

  @NonNull
  public final TextView tvYear;

  public WmHistoryMeetingItemTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDate,
      @NonNull TextView tvSelectTitle, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvSelectTitle = tvSelectTitle;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmHistoryMeetingItemTitleBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = ViewIds.tv_select_title;
      TextView tvSelectTitle = rootView.findViewById(id);
      if (tvSelectTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_year;
      TextView tvYear = rootView.findViewById(id);
      if (tvYear == null) {
        break missingId;
      }

      // The root cast is the last step. A root that is not a ConstraintLayout passes all three
      // lookups and then throws ClassCastException here.
      return new WmHistoryMeetingItemTitleBinding((ConstraintLayout) rootView, tvDate, tvSelectTitle, tvYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmHistoryMeetingItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmHistoryMeetingItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the layout's own root because attaching is left to addView below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.wm_history_meeting_item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
