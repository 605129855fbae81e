/*
 * Binds the webinar user list layout, whose content is inflated straight into a caller-supplied
 * container. inflate attaches the layout's views to parent and then calls bind on parent itself,
 * so lookups search the parent's whole subtree. bind requires five views and throws a
 * NullPointerException naming the first missing id. Because no separate layout root exists,
 * getRoot returns the parent that was passed in.
 */
package com.tencent.wemeet.module.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.member.R;
import com.tencent.wemeet.module.member.view.WebinarAttendeeDialogView;
import com.tencent.wemeet.module.member.view.WebinarPanelistDialogView;
import com.tencent.wemeet.module.member.view.webinar.WebinarMembersView;
import com.tencent.wemeet.module.member.view.webinar.search.WebinarAttendeeSearchDialogView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.permission.WebinarPermissionView;

public final class WmFragmentWebinarUserListMeetingBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final WebinarAttendeeDialogView attendeeMenuDialog;

  @NonNull
  public final WebinarAttendeeSearchDialogView attendeeSearchMenuDialog;

  @NonNull
  public final WebinarMembersView panelWebinarMembers;

  @NonNull
  public final WebinarPermissionView panelWebinarPermissions;

  @NonNull
  public final WebinarPanelistDialogView panelistMenuDialog;

  public WmFragmentWebinarUserListMeetingBinding(@NonNull View rootView,
      @NonNull WebinarAttendeeDialogView attendeeMenuDialog,
      @NonNull WebinarAttendeeSearchDialogView attendeeSearchMenuDialog,
      @NonNull WebinarMembersView panelWebinarMembers,
      @NonNull WebinarPermissionView panelWebinarPermissions,
      @NonNull WebinarPanelistDialogView panelistMenuDialog) {
    this.rootView = rootView;
    this.attendeeMenuDialog = attendeeMenuDialog;
    this.attendeeSearchMenuDialog = attendeeSearchMenuDialog;
    this.panelWebinarMembers = panelWebinarMembers;
    this.panelWebinarPermissions = panelWebinarPermissions;
    this.panelistMenuDialog = panelistMenuDialog;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmFragmentWebinarUserListMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here with the message
    // "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views directly to
    // parent. bind then receives parent, not a view created by this layout.
    inflater.inflate(R.layout.wm_fragment_webinar_user_list_meeting, parent);
    return bind(parent);
  }

  @NonNull
  public static WmFragmentWebinarUserListMeetingBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The five lookups stop at the first miss, and the order here sets which id gets named.
    missingId: {
      id = R.ViewIds.attendeeMenuDialog;
      WebinarAttendeeDialogView attendeeMenuDialog = rootView.findViewById(id);
      if (attendeeMenuDialog == null) {
        break missingId;
      }

      id = R.ViewIds.attendeeSearchMenuDialog;
      WebinarAttendeeSearchDialogView attendeeSearchMenuDialog = rootView.findViewById(id);
      if (attendeeSearchMenuDialog == null) {
        break missingId;
      }

      // The field panelWebinarMembers maps to the id panel_webinar_members. Both this and the next
      // id must match the layout's names exactly.
      id = R.ViewIds.panel_webinar_members;
      WebinarMembersView panelWebinarMembers = rootView.findViewById(id);
      if (panelWebinarMembers == null) {
        break missingId;
      }

      id = R.ViewIds.panel_webinar_permissions;
      WebinarPermissionView panelWebinarPermissions = rootView.findViewById(id);
      if (panelWebinarPermissions == null) {
        break missingId;
      }

      id = R.ViewIds.panelistMenuDialog;
      WebinarPanelistDialogView panelistMenuDialog = rootView.findViewById(id);
      if (panelistMenuDialog == null) {
        break missingId;
      }

      // No cast is applied, so any view whose subtree contains all five ids can be bound.
      return new WmFragmentWebinarUserListMeetingBinding(rootView, attendeeMenuDialog,
          attendeeSearchMenuDialog, panelWebinarMembers, panelWebinarPermissions,
          panelistMenuDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
