/*
 * Binds the wm_fragment_meeting_info layout, whose root must be a MeetingInfoFragmentView, to two
 * children: userListViewContainer, a MeetingInfoView, and viewSwitcher. The inflate methods pass
 * their tree to bind, which looks up both IDs and throws naming the first one not found.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.MeetingInfoFragmentView;
import com.tencent.wemeet.sdk.meeting.inmeeting.MeetingInfoView;

public final class WmFragmentMeetingInfoBinding implements ViewBinding {
  @NonNull
  public final MeetingInfoFragmentView rootView;

  @NonNull
  public final MeetingInfoView userListViewContainer;

  @NonNull
  public final ViewSwitcher viewSwitcher;

  public WmFragmentMeetingInfoBinding(@NonNull MeetingInfoFragmentView rootView,
      @NonNull MeetingInfoView userListViewContainer, @NonNull ViewSwitcher viewSwitcher) {
    this.rootView = rootView;
    this.userListViewContainer = userListViewContainer;
    this.viewSwitcher = viewSwitcher;
  }

  @Override
  @NonNull
  public MeetingInfoFragmentView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmFragmentMeetingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the view to parent only when asked. parent must be
   * non-null in that case.
   */
  @NonNull
  public static WmFragmentMeetingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_fragment_meeting_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * userListViewContainer is checked before viewSwitcher, so if both are missing the message names
   * userListViewContainer.
   */
  @NonNull
  public static WmFragmentMeetingInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.userListViewContainer;
      MeetingInfoView userListViewContainer = rootView.findViewById(id);
      if (userListViewContainer == null) {
        break missingId;
      }

      id = R.ViewIds.viewSwitcher;
      ViewSwitcher viewSwitcher = rootView.findViewById(id);
      if (viewSwitcher == null) {
        break missingId;
      }

      // Runs only when both children exist. The root cast throws ClassCastException if the layout
      // root is another type.
      return new WmFragmentMeetingInfoBinding((MeetingInfoFragmentView) rootView,
          userListViewContainer, viewSwitcher);
    }
    // Resolves the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
