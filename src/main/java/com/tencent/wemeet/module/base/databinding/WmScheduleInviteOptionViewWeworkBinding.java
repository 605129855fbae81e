/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent, and exposes six
 * child image and text views as final fields. inflate adds the layout's views to the parent, then
 * passes that same parent to bind, so the parent serves as the root and getRoot returns it. bind
 * finds every child by ID before it builds the instance, and it throws rather than return a
 * partial binding.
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

public final class WmScheduleInviteOptionViewWeworkBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView btAddMemberExternal;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivNewTip;

  @NonNull
  public final ImageView ivWeWork;

  @NonNull
  public final TextView tvInviteCount;

  @NonNull
  public final TextView tvLabelMembersExternal;

  /**
   * Only stores references and does no lookup or null check; bind is the path that ensures every
   * argument was actually found.
   */
  public WmScheduleInviteOptionViewWeworkBinding(@NonNull View rootView,
      @NonNull ImageView btAddMemberExternal, @NonNull ImageView ivHelp,
      @NonNull ImageView ivNewTip, @NonNull ImageView ivWeWork, @NonNull TextView tvInviteCount,
      @NonNull TextView tvLabelMembersExternal) {
    this.rootView = rootView;
    this.btAddMemberExternal = btAddMemberExternal;
    this.ivHelp = ivHelp;
    this.ivNewTip = ivNewTip;
    this.ivWeWork = ivWeWork;
    this.tvInviteCount = tvInviteCount;
    this.tvLabelMembersExternal = tvLabelMembersExternal;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmScheduleInviteOptionViewWeworkBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout's views are added into it and it becomes the root. A
    // null parent fails here with a message naming it, before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so the returned view is not
    // kept and bind searches parent instead.
    inflater.inflate(R.layout.wm_schedule_invite_option_view_wework, parent);
    return bind(parent);
  }

  @NonNull
  public static WmScheduleInviteOptionViewWeworkBinding bind(@NonNull View rootView) {
    // Look up each child view in turn; the first one missing is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup skip the constructor while id still holds the ID
    // that failed. If ivHelp and tvInviteCount are both absent, the message names ivHelp because
    // it is checked first.
    missingId: {
      id = R.id.btAddMemberExternal;
      ImageView btAddMemberExternal = rootView.findViewById(id);
      if (btAddMemberExternal == null) {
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

      id = R.id.ivWeWork;
      ImageView ivWeWork = rootView.findViewById(id);
      if (ivWeWork == null) {
        break missingId;
      }

      id = R.id.tvInviteCount;
      TextView tvInviteCount = rootView.findViewById(id);
      if (tvInviteCount == null) {
        break missingId;
      }

      id = R.id.tvLabelMembersExternal;
      TextView tvLabelMembersExternal = rootView.findViewById(id);
      if (tvLabelMembersExternal == null) {
        break missingId;
      }

      return new WmScheduleInviteOptionViewWeworkBinding(rootView, btAddMemberExternal, ivHelp,
          ivNewTip, ivWeWork, tvInviteCount, tvLabelMembersExternal);
    }
    // Turns the numeric ID into its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
