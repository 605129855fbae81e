/*
 * Binds the children of the wm_fragment_user_list_meeting_members layout, which is inflated
 * straight into a caller-supplied parent rather than standing as a root of its own. inflate
 * inflates the layout into parent and then binds against parent, so rootView is that parent and
 * every lookup searches its tree. bind requires ten child views by id and throws
 * NullPointerException naming the first one not found.
 */
package com.tencent.wemeet.module.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.member.R;
import com.tencent.wemeet.module.member.view.MemberInMeetingView;
import com.tencent.wemeet.module.member.view.WaitingRoomTabView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingSearchResultView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SearchInputView;

public final class WmFragmentUserListMeetingMembersBinding implements ViewBinding {
  /**
   * When built by inflate this is the parent passed in, not a view the layout created, so its type
   * is only View.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final MemberInMeetingView inMeetingTab;

  @NonNull
  public final TextView lockstatedes;

  @NonNull
  public final InMeetingSearchResultView searchresult;

  @NonNull
  public final TextView titledes;

  @NonNull
  public final RelativeLayout titlelayout;

  @NonNull
  public final RelativeLayout userListContainer;

  @NonNull
  public final SearchInputView userSearchBar;

  @NonNull
  public final ImageView userlistClose;

  @NonNull
  public final ImageView userlistMeetingSetting;

  @NonNull
  public final WaitingRoomTabView waitingRoomTab;

  public WmFragmentUserListMeetingMembersBinding(@NonNull View rootView,
      @NonNull MemberInMeetingView inMeetingTab, @NonNull TextView lockstatedes,
      @NonNull InMeetingSearchResultView searchresult, @NonNull TextView titledes,
      @NonNull RelativeLayout titlelayout, @NonNull RelativeLayout userListContainer,
      @NonNull SearchInputView userSearchBar, @NonNull ImageView userlistClose,
      @NonNull ImageView userlistMeetingSetting, @NonNull WaitingRoomTabView waitingRoomTab) {
    this.rootView = rootView;
    this.inMeetingTab = inMeetingTab;
    this.lockstatedes = lockstatedes;
    this.searchresult = searchresult;
    this.titledes = titledes;
    this.titlelayout = titlelayout;
    this.userListContainer = userListContainer;
    this.userSearchBar = userSearchBar;
    this.userlistClose = userlistClose;
    this.userlistMeetingSetting = userlistMeetingSetting;
    this.waitingRoomTab = waitingRoomTab;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Only this form exists: a parent is required, and the inflated views always end up attached to
   * it.
   */
  @NonNull
  public static WmFragmentUserListMeetingMembersBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with the message parent, before any inflation, when no parent is given.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent and returns parent itself, so the return value
    // is not needed and binding goes straight to parent.
    inflater.inflate(R.layout.wm_fragment_user_list_meeting_members, parent);
    // Because parent may hold other children, any view in parent's tree with a matching id can be
    // returned, not only ones from this layout.
    return bind(parent);
  }

  @NonNull
  public static WmFragmentUserListMeetingMembersBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing one can be reported.
    int id;
    missingId: {
      id = R.ViewIds.inMeetingTab;
      MemberInMeetingView inMeetingTab = rootView.findViewById(id);
      if (inMeetingTab == null) {
        break missingId;
      }

      id = R.ViewIds.lockstatedes;
      TextView lockstatedes = rootView.findViewById(id);
      if (lockstatedes == null) {
        break missingId;
      }

      id = R.ViewIds.searchresult;
      InMeetingSearchResultView searchresult = rootView.findViewById(id);
      if (searchresult == null) {
        break missingId;
      }

      id = R.ViewIds.titledes;
      TextView titledes = rootView.findViewById(id);
      if (titledes == null) {
        break missingId;
      }

      id = R.ViewIds.titlelayout;
      RelativeLayout titlelayout = rootView.findViewById(id);
      if (titlelayout == null) {
        break missingId;
      }

      id = R.ViewIds.userListContainer;
      RelativeLayout userListContainer = rootView.findViewById(id);
      if (userListContainer == null) {
        break missingId;
      }

      id = R.ViewIds.userSearchBar;
      SearchInputView userSearchBar = rootView.findViewById(id);
      if (userSearchBar == null) {
        break missingId;
      }

      id = R.ViewIds.userlistClose;
      ImageView userlistClose = rootView.findViewById(id);
      if (userlistClose == null) {
        break missingId;
      }

      id = R.ViewIds.userlistMeetingSetting;
      ImageView userlistMeetingSetting = rootView.findViewById(id);
      if (userlistMeetingSetting == null) {
        break missingId;
      }

      id = R.ViewIds.waitingRoomTab;
      WaitingRoomTabView waitingRoomTab = rootView.findViewById(id);
      if (waitingRoomTab == null) {
        break missingId;
      }

      // rootView is passed through with no cast, so bind accepts any View as root as long as the
      // ten children are found under it.
      return new WmFragmentUserListMeetingMembersBinding(rootView, inMeetingTab, lockstatedes, searchresult,
          titledes, titlelayout, userListContainer, userSearchBar, userlistClose,
          userlistMeetingSetting, waitingRoomTab);
    }
    // For example, if inMeetingTab through userlistMeetingSetting are all found but waitingRoomTab
    // is not, the message names waitingRoomTab's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
