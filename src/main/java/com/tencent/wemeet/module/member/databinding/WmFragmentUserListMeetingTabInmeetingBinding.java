/*
 * Turns the in-meeting user list tab layout into typed view references. The inflate methods build
 * the hierarchy from the layout resource and pass the new root to bind. bind finds four required
 * children by id and wraps them, together with the root, in an immutable holder. bind can also be
 * called on an already inflated view, and a missing child makes it throw a NullPointerException
 * that names the id.
 */
package com.tencent.wemeet.module.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.member.R;
import com.tencent.wemeet.module.member.view.InMeetingUserListView;
import com.tencent.wemeet.module.member.view.MeetingHostControlView;
import com.tencent.wemeet.module.member.view.MeetingMemberControlView;

public final class WmFragmentUserListMeetingTabInmeetingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout controlButtonsFrame;

  @NonNull
  public final MeetingHostControlView hostControlBtnContainer;

  @NonNull
  public final MeetingMemberControlView memberControlBtnContainer;

  @NonNull
  public final InMeetingUserListView userListView;

  public WmFragmentUserListMeetingTabInmeetingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout controlButtonsFrame,
      @NonNull MeetingHostControlView hostControlBtnContainer,
      @NonNull MeetingMemberControlView memberControlBtnContainer,
      @NonNull InMeetingUserListView userListView) {
    this.rootView = rootView;
    this.controlButtonsFrame = controlButtonsFrame;
    this.hostControlBtnContainer = hostControlBtnContainer;
    this.memberControlBtnContainer = memberControlBtnContainer;
    this.userListView = userListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmFragmentUserListMeetingTabInmeetingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container, and the caller must
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmFragmentUserListMeetingTabInmeetingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate is always told not to attach, so parent only supplies layout parameters. Attaching
    // is done separately so that bind receives the layout root and not the parent, which a
    // attaching inflate would return.
    View root = inflater.inflate(R.layout.wm_fragment_user_list_meeting_tab_inmeeting, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmFragmentUserListMeetingTabInmeetingBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and leave at the first miss, so only that id is reported even
    // if later ones are also absent.
    missingId: {
      id = R.ViewIds.controlButtonsFrame;
      FrameLayout controlButtonsFrame = rootView.findViewById(id);
      if (controlButtonsFrame == null) {
        break missingId;
      }

      id = R.ViewIds.hostControlBtnContainer;
      MeetingHostControlView hostControlBtnContainer = rootView.findViewById(id);
      if (hostControlBtnContainer == null) {
        break missingId;
      }

      id = R.ViewIds.memberControlBtnContainer;
      MeetingMemberControlView memberControlBtnContainer = rootView.findViewById(id);
      if (memberControlBtnContainer == null) {
        break missingId;
      }

      id = R.ViewIds.userListView;
      InMeetingUserListView userListView = rootView.findViewById(id);
      if (userListView == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a ConstraintLayout, otherwise a
      // ClassCastException is thrown.
      return new WmFragmentUserListMeetingTabInmeetingBinding((ConstraintLayout) rootView,
          controlButtonsFrame, hostControlBtnContainer, memberControlBtnContainer, userListView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
