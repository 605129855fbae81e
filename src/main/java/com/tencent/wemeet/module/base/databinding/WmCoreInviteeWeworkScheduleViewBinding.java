/*
 * Binds an invitee schedule section whose LinearLayout root holds an avatar list HeadIconGroupView
 * and an InviteOptionViewWework title view. The inflate overloads create the layout and pass it to
 * bind. bind looks up the avatar list and then the title view, throwing with the resource name of
 * the first one absent.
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
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.HeadIconGroupView;
import com.tencent.wemeet.sdk.view.InviteOptionViewWework;

public final class WmCoreInviteeWeworkScheduleViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeadIconGroupView weWorkAvatarListMembers;

  @NonNull
  public final InviteOptionViewWework weWorkTitleMembers;

  /**
   * Stores the views as given; only bind guarantees that neither child is null.
   */
  public WmCoreInviteeWeworkScheduleViewBinding(@NonNull LinearLayout rootView,
      @NonNull HeadIconGroupView weWorkAvatarListMembers,
      @NonNull InviteOptionViewWework weWorkTitleMembers) {
    this.rootView = rootView;
    this.weWorkAvatarListMembers = weWorkAvatarListMembers;
    this.weWorkTitleMembers = weWorkTitleMembers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmCoreInviteeWeworkScheduleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmCoreInviteeWeworkScheduleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation uses the parent only for layout parameters; attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.wm_core_invitee_wework_schedule_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmCoreInviteeWeworkScheduleViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // When the avatar list is missing, the block is left before the title is looked up, so only
    // weWorkAvatarListMembers is named even if both are absent.
    missingId: {
      id = R.Id.weWorkAvatarListMembers;
      HeadIconGroupView weWorkAvatarListMembers = rootView.findViewById(id);
      if (weWorkAvatarListMembers == null) {
        break missingId;
      }

      id = R.Id.weWorkTitleMembers;
      InviteOptionViewWework weWorkTitleMembers = rootView.findViewById(id);
      if (weWorkTitleMembers == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after both lookups succeed; another root type throws
      // ClassCastException here.
      return new WmCoreInviteeWeworkScheduleViewBinding((LinearLayout) rootView,
          weWorkAvatarListMembers, weWorkTitleMembers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
