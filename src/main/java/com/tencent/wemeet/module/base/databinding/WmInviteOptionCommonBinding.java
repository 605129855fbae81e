/*
 * Binds the common invite option layout: an add-member button, a spacing view, three images and
 * two text labels. The layout is inflated into a parent that must not be null. bind searches that
 * parent for each of the seven views in order. It returns a binding only when all are present and
 * otherwise throws a NullPointerException naming the first missing id.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.uikit.widget.button.WMIconImageButton;

public final class WmInviteOptionCommonBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final WMIconImageButton btAddMember;

  @NonNull
  public final Space descSpace;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivNewTip;

  @NonNull
  public final TextView tvInviteCount;

  @NonNull
  public final TextView tvLabelMember;

  public WmInviteOptionCommonBinding(@NonNull View rootView,
      @NonNull WMIconImageButton btAddMember, @NonNull Space descSpace, @NonNull ImageView ivHelp,
      @NonNull ImageView ivIcon, @NonNull ImageView ivNewTip, @NonNull TextView tvInviteCount,
      @NonNull TextView tvLabelMember) {
    this.rootView = rootView;
    this.btAddMember = btAddMember;
    this.descSpace = descSpace;
    this.ivHelp = ivHelp;
    this.ivIcon = ivIcon;
    this.ivNewTip = ivNewTip;
    this.tvInviteCount = tvInviteCount;
    this.tvLabelMember = tvLabelMember;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmInviteOptionCommonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before inflating, because the layout's views are added directly to it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the views under parent; bind then looks them up from parent, so a view that parent
    // already held with a matching id could be found instead.
    inflater.inflate(R.layout.wm_invite_option_common, parent);
    return bind(parent);
  }

  @NonNull
  public static WmInviteOptionCommonBinding bind(@NonNull View rootView) {
    // After a break, id names the first missing view. If only tvInviteCount is absent, the first
    // five lookups pass and id is R.id.tvInviteCount when the exception is built.
    int id;
    missingId: {
      id = R.id.btAddMember;
      WMIconImageButton btAddMember = rootView.findViewById(id);
      if (btAddMember == null) {
        break missingId;
      }

      id = R.id.descSpace;
      // The Space is bound as a required view too, so removing it from the layout makes bind throw
      // even though a Space draws nothing.
      Space descSpace = rootView.findViewById(id);
      if (descSpace == null) {
        break missingId;
      }

      id = R.id.ivHelp;
      ImageView ivHelp = rootView.findViewById(id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivNewTip;
      ImageView ivNewTip = rootView.findViewById(id);
      if (ivNewTip == null) {
        break missingId;
      }

      id = R.id.tvInviteCount;
      TextView tvInviteCount = rootView.findViewById(id);
      if (tvInviteCount == null) {
        break missingId;
      }

      id = R.id.tvLabelMember;
      TextView tvLabelMember = rootView.findViewById(id);
      if (tvLabelMember == null) {
        break missingId;
      }

      return new WmInviteOptionCommonBinding(rootView, btAddMember, descSpace, ivHelp, ivIcon,
          ivNewTip, tvInviteCount, tvLabelMember);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
