/*
 * Binds a refreshable history list: a SwipeRefreshLayout and a MeetingRecyclerView found among the
 * descendants of a parent supplied by the caller. inflate always inflates the layout into parent
 * and then binds parent, so getRoot returns the caller's group rather than a view from this
 * layout. bind checks the list before the refresh container and throws naming the first missing
 * id.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.R.ViewIds;
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.MeetingRecyclerView;

public final class WmHistoryMeetingListLayoutBinding implements ViewBinding {
  /**
   * Holds whatever view bind received, with no cast, so any view containing both ids can be bound.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final MeetingRecyclerView rvHistoryMeetingList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshContainer;

  public WmHistoryMeetingListLayoutBinding(@NonNull View rootView,
      @NonNull MeetingRecyclerView rvHistoryMeetingList,
      @NonNull SwipeRefreshLayout swipeRefreshContainer) {
    this.rootView = rootView;
    this.rvHistoryMeetingList = rvHistoryMeetingList;
    this.swipeRefreshContainer = swipeRefreshContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmHistoryMeetingListLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.rvHistoryMeetingList;
      MeetingRecyclerView rvHistoryMeetingList = rootView.findViewById(id);
      if (rvHistoryMeetingList == null) {
        break missingId;
      }

      // Found by its own id rather than taken as the root, because the root here is the caller's
      // parent.
      id = ViewIds.swipeRefreshContainer;
      SwipeRefreshLayout swipeRefreshContainer = rootView.findViewById(id);
      if (swipeRefreshContainer == null) {
        break missingId;
      }

      return new WmHistoryMeetingListLayoutBinding(rootView, rvHistoryMeetingList, swipeRefreshContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmHistoryMeetingListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This attaching form of inflate puts the views under parent and returns parent, so
    // bind(parent) below can find them.
    inflater.inflate(R.layout.wm_history_meeting_list_layout, parent);
    return bind(parent);
  }
}
