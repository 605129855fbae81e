/*
 * Holds typed references to the twelve child views of the wm_history_meeting_view layout, plus the
 * view that contains them. inflate adds the layout's views directly into a parent the caller must
 * supply, then passes that parent to bind, so the parent itself becomes the root. bind looks up
 * each child by id in a fixed order and builds the binding only when all twelve are found. The
 * first one missing ends the search with a NullPointerException that names its id. The constructor
 * only stores references, so instances normally come from inflate or bind.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.meeting.historymeeting.view.HistoryMeetingListView;
import com.tencent.wemeet.sdk.meeting.historymeeting.view.HistoryMeetingSearchView;

public final class WmHistoryMeetingViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ConstraintLayout bottomContent;

  @NonNull
  public final Button historyMeetingDelete;

  @NonNull
  public final HeaderView historyMeetingHeaderView;

  @NonNull
  public final HistoryMeetingListView historyMeetingListView;

  @NonNull
  public final ConstraintLayout historyMeetingMantle;

  @NonNull
  public final TextView historyMeetingSelectAll;

  @NonNull
  public final ConstraintLayout layoutHistoryMeetingEmptyPicTip;

  @NonNull
  public final HistoryMeetingSearchView layoutHistoryMeetingSearch;

  @NonNull
  public final FrameLayout layoutSearchLoading;

  @NonNull
  public final TextView tvHistoryMeetingEmptyPicTip;

  @NonNull
  public final TextView tvHistoryMeetingSearchEmpty;

  /**
   * Bound to the child whose id is literally view; it is a separate child, not the root.
   */
  @NonNull
  public final View view;

  public WmHistoryMeetingViewBinding(@NonNull View rootView,
      @NonNull ConstraintLayout bottomContent, @NonNull Button historyMeetingDelete,
      @NonNull HeaderView historyMeetingHeaderView,
      @NonNull HistoryMeetingListView historyMeetingListView,
      @NonNull ConstraintLayout historyMeetingMantle, @NonNull TextView historyMeetingSelectAll,
      @NonNull ConstraintLayout layoutHistoryMeetingEmptyPicTip,
      @NonNull HistoryMeetingSearchView layoutHistoryMeetingSearch,
      @NonNull FrameLayout layoutSearchLoading, @NonNull TextView tvHistoryMeetingEmptyPicTip,
      @NonNull TextView tvHistoryMeetingSearchEmpty, @NonNull View view) {
    this.rootView = rootView;
    this.bottomContent = bottomContent;
    this.historyMeetingDelete = historyMeetingDelete;
    this.historyMeetingHeaderView = historyMeetingHeaderView;
    this.historyMeetingListView = historyMeetingListView;
    this.historyMeetingMantle = historyMeetingMantle;
    this.historyMeetingSelectAll = historyMeetingSelectAll;
    this.layoutHistoryMeetingEmptyPicTip = layoutHistoryMeetingEmptyPicTip;
    this.layoutHistoryMeetingSearch = layoutHistoryMeetingSearch;
    this.layoutSearchLoading = layoutSearchLoading;
    this.tvHistoryMeetingEmptyPicTip = tvHistoryMeetingEmptyPicTip;
    this.tvHistoryMeetingSearchEmpty = tvHistoryMeetingSearchEmpty;
    this.view = view;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmHistoryMeetingViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Every successful lookup falls through to the return inside this block. Any break skips that
    // return and reaches the throw below, with id still holding the lookup that failed.
    missingId: {
      id = R.ViewIds.bottom_content;
      ConstraintLayout bottomContent = rootView.findViewById(id);
      if (bottomContent == null) {
        break missingId;
      }

      id = R.ViewIds.historyMeetingDelete;
      Button historyMeetingDelete = rootView.findViewById(id);
      if (historyMeetingDelete == null) {
        break missingId;
      }

      id = R.ViewIds.historyMeetingHeaderView;
      HeaderView historyMeetingHeaderView = rootView.findViewById(id);
      if (historyMeetingHeaderView == null) {
        break missingId;
      }

      id = R.ViewIds.historyMeetingListView;
      HistoryMeetingListView historyMeetingListView = rootView.findViewById(id);
      if (historyMeetingListView == null) {
        break missingId;
      }

      id = R.ViewIds.historyMeetingMantle;
      ConstraintLayout historyMeetingMantle = rootView.findViewById(id);
      if (historyMeetingMantle == null) {
        break missingId;
      }

      id = R.ViewIds.historyMeetingSelectAll;
      TextView historyMeetingSelectAll = rootView.findViewById(id);
      if (historyMeetingSelectAll == null) {
        break missingId;
      }

      id = R.ViewIds.layoutHistoryMeetingEmptyPicTip;
      ConstraintLayout layoutHistoryMeetingEmptyPicTip = rootView.findViewById(id);
      if (layoutHistoryMeetingEmptyPicTip == null) {
        break missingId;
      }

      id = R.ViewIds.layoutHistoryMeetingSearch;
      HistoryMeetingSearchView layoutHistoryMeetingSearch = rootView.findViewById(id);
      if (layoutHistoryMeetingSearch == null) {
        break missingId;
      }

      id = R.ViewIds.layoutSearchLoading;
      FrameLayout layoutSearchLoading = rootView.findViewById(id);
      if (layoutSearchLoading == null) {
        break missingId;
      }

      id = R.ViewIds.tvHistoryMeetingEmptyPicTip;
      TextView tvHistoryMeetingEmptyPicTip = rootView.findViewById(id);
      if (tvHistoryMeetingEmptyPicTip == null) {
        break missingId;
      }

      id = R.ViewIds.tvHistoryMeetingSearchEmpty;
      TextView tvHistoryMeetingSearchEmpty = rootView.findViewById(id);
      if (tvHistoryMeetingSearchEmpty == null) {
        break missingId;
      }

      id = R.ViewIds.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null.
      return new WmHistoryMeetingViewBinding(rootView, bottomContent, historyMeetingDelete,
          historyMeetingHeaderView, historyMeetingListView, historyMeetingMantle,
          historyMeetingSelectAll, layoutHistoryMeetingEmptyPicTip, layoutHistoryMeetingSearch,
          layoutSearchLoading, tvHistoryMeetingEmptyPicTip, tvHistoryMeetingSearchEmpty, view);
    }
    // getResourceName gives the id's package:type/entry name. For example, if
    // historyMeetingSelectAll is absent, the five earlier lookups succeed, id holds
    // R.ViewIds.historyMeetingSelectAll, and the message ends in id/historyMeetingSelectAll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmHistoryMeetingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because it serves as both the container for the inflated views and
    // the root of the binding.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the new views to it. The returned
    // view is the parent, which is already in hand, so it is not kept.
    inflater.inflate(R.layout.wm_history_meeting_view, parent);
    // Binding the parent means lookups cover everything under it, including views that were there
    // before this call.
    return WmHistoryMeetingViewBinding.bind(parent);
  }
}
