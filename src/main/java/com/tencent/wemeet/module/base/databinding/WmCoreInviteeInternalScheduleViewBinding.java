/*
 * Binds an invitee schedule section whose LinearLayout root holds an ExpandableTextContainer, a
 * HeadIconGroupView and an InviteOptionViewInternal. The inflate overloads create the layout and
 * hand it to bind. bind looks the three children up in a fixed order, tracking the id of the
 * current lookup. It throws on the first one missing, naming that resource, so a returned binding
 * has every child field set.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.ExpandableTextContainer;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.HeadIconGroupView;
import com.tencent.wemeet.sdk.view.InviteOptionViewInternal;

public final class WmCoreInviteeInternalScheduleViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ExpandableTextContainer internalDescMembers;

  @NonNull
  public final HeadIconGroupView internalMembersAvatars;

  @NonNull
  public final InviteOptionViewInternal internalTitleMembers;

  /**
   * Assigns the views as passed without checks; bind only calls this after all three lookups
   * return non-null.
   */
  public WmCoreInviteeInternalScheduleViewBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableTextContainer internalDescMembers,
      @NonNull HeadIconGroupView internalMembersAvatars,
      @NonNull InviteOptionViewInternal internalTitleMembers) {
    this.rootView = rootView;
    this.internalDescMembers = internalDescMembers;
    this.internalMembersAvatars = internalMembersAvatars;
    this.internalTitleMembers = internalTitleMembers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmCoreInviteeInternalScheduleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmCoreInviteeInternalScheduleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout parameters; attaching is done by
    // the explicit addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wm_core_invitee_internal_schedule_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmCoreInviteeInternalScheduleViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in the order description, avatars, title. If description and avatars are found
    // but the title view is missing, id is R.Id.internalTitleMembers when the block is left and
    // the message names it; with several missing, only the earliest is reported.
    missingId: {
      id = R.Id.internalDescMembers;
      ExpandableTextContainer internalDescMembers = rootView.findViewById(id);
      if (internalDescMembers == null) {
        break missingId;
      }

      id = R.Id.internalMembersAvatars;
      HeadIconGroupView internalMembersAvatars = rootView.findViewById(id);
      if (internalMembersAvatars == null) {
        break missingId;
      }

      id = R.Id.internalTitleMembers;
      InviteOptionViewInternal internalTitleMembers = rootView.findViewById(id);
      if (internalTitleMembers == null) {
        break missingId;
      }

      // The cast happens only after all lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException at this point rather than earlier.
      return new WmCoreInviteeInternalScheduleViewBinding((LinearLayout) rootView,
          internalDescMembers, internalMembersAvatars, internalTitleMembers);
    }
    // The id is turned into its full resource name, so the message shows the name rather than a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
