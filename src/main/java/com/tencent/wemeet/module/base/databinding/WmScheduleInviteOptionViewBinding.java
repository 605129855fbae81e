/*
 * Binds an invite-option row whose children are inflated into a caller-supplied parent: three
 * ImageViews and a member-label TextView. inflate adds the contents to the parent and binds that
 * parent, so the parent becomes the root. bind checks the four ids in a fixed order and throws a
 * NullPointerException naming the first one absent.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

/**
 * Because rootView is a plain View and is never cast, bind accepts any view type as long as the
 * four ids are found beneath it.
 */
public final class WmScheduleInviteOptionViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView btAddMember;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivNewTip;

  @NonNull
  public final TextView tvLabelMembers;

  public WmScheduleInviteOptionViewBinding(@NonNull View rootView,
      @NonNull ImageView btAddMember, @NonNull ImageView ivHelp, @NonNull ImageView ivNewTip,
      @NonNull TextView tvLabelMembers) {
    this.rootView = rootView;
    this.btAddMember = btAddMember;
    this.ivHelp = ivHelp;
    this.ivNewTip = ivNewTip;
    this.tvLabelMembers = tvLabelMembers;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmScheduleInviteOptionViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Breaking from this labeled block is the only route to the exception below, and a full pass
    // returns the binding.
    missingId: {
      // btAddMember is checked first, so when several views are missing, the message names the
      // earliest one in this order.
      id = R.id.btAddMember;
      ImageView btAddMember = rootView.findViewById(id);
      if (btAddMember == null) {
        break missingId;
      }

      id = R.id.ivHelp;
      ImageView ivHelp = rootView.findViewById(id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.ivNewTip;
      ImageView ivNewTip = rootView.findViewById(id);
      if (ivNewTip == null) {
        break missingId;
      }

      id = R.id.tvLabelMembers;
      TextView tvLabelMembers = rootView.findViewById(id);
      if (tvLabelMembers == null) {
        break missingId;
      }

      return new WmScheduleInviteOptionViewBinding(rootView, btAddMember, ivHelp, ivNewTip,
          tvLabelMembers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmScheduleInviteOptionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent becomes the binding's root, so it is required.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the children to parent, and the returned view is unused.
    inflater.inflate(R.layout.wm_schedule_invite_option_view, parent);
    // Binding against parent means getRoot returns the caller's ViewGroup, and an existing
    // descendant of parent with a matching id could be found before the new one.
    return bind(parent);
  }
}
