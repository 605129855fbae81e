/*
 * Binds a live-record list row whose root is a SwipeMenuLayout. Inside it are a ConstraintLayout
 * content area, a Button and three TextViews. The inflate overloads inflate the row and call bind,
 * which looks up six child views by ID and takes the swipe layout from the root itself rather than
 * by lookup. The same SwipeMenuLayout object therefore appears as both rootView and
 * swipeMenuLayout.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.SwipeMenuLayout;

public final class WmLiveRecordListItemBinding implements ViewBinding {
  @NonNull
  public final SwipeMenuLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final Button deleteRecord;

  @NonNull
  public final TextView fileExpired;

  @NonNull
  public final ConstraintLayout swipeContent;

  /**
   * References the same object as rootView, because bind assigns it from the cast root instead of
   * from a findViewById result.
   */
  @NonNull
  public final SwipeMenuLayout swipeMenuLayout;

  @NonNull
  public final TextView theme;

  @NonNull
  public final TextView tvArrow;

  public WmLiveRecordListItemBinding(@NonNull SwipeMenuLayout rootView, @NonNull TextView date,
      @NonNull Button deleteRecord, @NonNull TextView fileExpired,
      @NonNull ConstraintLayout swipeContent, @NonNull SwipeMenuLayout swipeMenuLayout,
      @NonNull TextView theme, @NonNull TextView tvArrow) {
    this.rootView = rootView;
    this.date = date;
    this.deleteRecord = deleteRecord;
    this.fileExpired = fileExpired;
    this.swipeContent = swipeContent;
    this.swipeMenuLayout = swipeMenuLayout;
    this.theme = theme;
    this.tvArrow = tvArrow;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLiveRecordListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the row detached and without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLiveRecordListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView, which runs only for attachToParent true and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.wm_live_record_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLiveRecordListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.ViewIds.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.ViewIds.deleteRecord;
      Button deleteRecord = rootView.findViewById(id);
      if (deleteRecord == null) {
        break missingId;
      }

      id = R.ViewIds.fileExpired;
      TextView fileExpired = rootView.findViewById(id);
      if (fileExpired == null) {
        break missingId;
      }

      id = R.ViewIds.swipeContent;
      ConstraintLayout swipeContent = rootView.findViewById(id);
      if (swipeContent == null) {
        break missingId;
      }

      // No lookup and no update to id happen here. This step can fail only through the cast, which
      // throws ClassCastException when the root is not a SwipeMenuLayout.
      SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) rootView;

      id = R.ViewIds.theme;
      TextView theme = rootView.findViewById(id);
      if (theme == null) {
        break missingId;
      }

      id = R.ViewIds.tvArrow;
      TextView tvArrow = rootView.findViewById(id);
      if (tvArrow == null) {
        break missingId;
      }

      // The second cast yields the same object already held in swipeMenuLayout, so both fields
      // share one view.
      return new WmLiveRecordListItemBinding((SwipeMenuLayout) rootView, date, deleteRecord,
          fileExpired, swipeContent, swipeMenuLayout, theme, tvArrow);
    }
    // For example, a row missing fileExpired breaks out at the third lookup, so the message names
    // that ID even though later views such as theme were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
