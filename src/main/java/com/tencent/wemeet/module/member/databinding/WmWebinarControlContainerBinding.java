/*
 * Binds the webinar control container layout, exposing a host control view and a member control
 * view. inflate adds the layout's views into a required parent and treats that parent as the root
 * passed to bind. bind looks up the host view first, then the member view. It throws a
 * NullPointerException naming whichever ID is missing first.
 */
package com.tencent.wemeet.module.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.member.R;
import com.tencent.wemeet.module.member.view.MeetingHostControlView;
import com.tencent.wemeet.module.member.view.MeetingMemberControlView;

public final class WmWebinarControlContainerBinding implements ViewBinding {
  /**
   * After inflate this field is the parent that received the layout's views, not a view produced
   * by the layout itself.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final MeetingHostControlView hostControlBtnContainer;

  @NonNull
  public final MeetingMemberControlView memberControlBtnContainer;

  public WmWebinarControlContainerBinding(@NonNull View rootView,
      @NonNull MeetingHostControlView hostControlBtnContainer,
      @NonNull MeetingMemberControlView memberControlBtnContainer) {
    this.rootView = rootView;
    this.hostControlBtnContainer = hostControlBtnContainer;
    this.memberControlBtnContainer = memberControlBtnContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmWebinarControlContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Nullness annotations are not checked at run time, so a null parent is stopped here, before
    // inflation, with "parent" as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Given a root and no attach flag, the inflater attaches the layout to parent, so both control
    // views are searched for inside parent.
    inflater.inflate(R.layout.wm_webinar_control_container, parent);
    return bind(parent);
  }

  @NonNull
  public static WmWebinarControlContainerBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the error path with id holding the failed ID. If the host view is
    // found but the member view is not, id is R.ViewIds.memberControlBtnContainer, and that name
    // appears in the message.
    missingId: {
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

      return new WmWebinarControlContainerBinding(rootView, hostControlBtnContainer,
          memberControlBtnContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
