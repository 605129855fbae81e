/*
 * Wraps the MeetingRecyclerView of the wm_home_meeting_list_layout layout. inflate adds the
 * layout's views into the required parent and binds that parent, so rootView is the parent itself.
 * bind needs only the single rvMeetingList lookup and throws a NullPointerException naming that id
 * when the view is absent.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.MeetingRecyclerView;

public final class WmHomeMeetingListLayoutBinding implements ViewBinding {
  /**
   * Plain View because after inflate this holds the caller's parent, not a view created from the
   * layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final MeetingRecyclerView rvMeetingList;

  public WmHomeMeetingListLayoutBinding(@NonNull View rootView,
      @NonNull MeetingRecyclerView rvMeetingList) {
    this.rootView = rootView;
    this.rvMeetingList = rvMeetingList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmHomeMeetingListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Required because the parent receives the inflated views and also becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_home_meeting_list_layout, parent);
    return WmHomeMeetingListLayoutBinding.bind(parent);
  }

  @NonNull
  public static WmHomeMeetingListLayoutBinding bind(@NonNull View rootView) {
    // With only one view to find, a plain if replaces the labeled block used by the larger
    // bindings.
    int id = R.ViewIds.rvMeetingList;
    MeetingRecyclerView rvMeetingList = rootView.findViewById(id);
    if (rvMeetingList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new WmHomeMeetingListLayoutBinding(rootView, rvMeetingList);
  }
}
