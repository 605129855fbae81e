/*
 * Binds the external authorization login layout: an ExternalAuthView root with a Button, a
 * HeaderView, a SelfAvatarView and four TextViews. inflate builds the tree and hands it to bind.
 * bind finds the seven children by ID in declaration order and constructs the binding only when
 * all of them exist. Otherwise it throws a NullPointerException carrying the resource name of the
 * first missing child.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.account.external_auth.view.ExternalAuthView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.meeting.SelfAvatarView;

public final class WmActivityExterAuthBinding implements ViewBinding {
  @NonNull
  public final ExternalAuthView rootView;

  @NonNull
  public final Button btnConfirmLogin;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final SelfAvatarView ivExternalAuthAvatar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvUseOtherAccountLogin;

  @NonNull
  public final TextView tvWelcome;

  public WmActivityExterAuthBinding(@NonNull ExternalAuthView rootView,
      @NonNull Button btnConfirmLogin, @NonNull HeaderView headerView,
      @NonNull SelfAvatarView ivExternalAuthAvatar, @NonNull TextView tvNickname,
      @NonNull TextView tvTips, @NonNull TextView tvUseOtherAccountLogin,
      @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.btnConfirmLogin = btnConfirmLogin;
    this.headerView = headerView;
    this.ivExternalAuthAvatar = ivExternalAuthAvatar;
    this.tvNickname = tvNickname;
    this.tvTips = tvTips;
    this.tvUseOtherAccountLogin = tvUseOtherAccountLogin;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public ExternalAuthView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityExterAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityExterAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // During inflation the parent is used only for layout parameters. It must be non-null when
    // attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.wm_activity_exter_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityExterAuthBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // No null check comes before this call, so a null rootView throws NullPointerException at
      // this first lookup.
      Button btnConfirmLogin = rootView.findViewById(R.id.btnConfirmLogin);
      if (btnConfirmLogin == null) {
        id = R.id.btnConfirmLogin;
        break missingId;
      }

      HeaderView headerView = rootView.findViewById(R.id.headerView);
      if (headerView == null) {
        id = R.id.headerView;
        break missingId;
      }

      SelfAvatarView ivExternalAuthAvatar = rootView.findViewById(R.id.ivExternalAuthAvatar);
      if (ivExternalAuthAvatar == null) {
        id = R.id.ivExternalAuthAvatar;
        break missingId;
      }

      TextView tvNickname = rootView.findViewById(R.id.tvNickname);
      if (tvNickname == null) {
        id = R.id.tvNickname;
        break missingId;
      }

      TextView tvTips = rootView.findViewById(R.id.tvTips);
      if (tvTips == null) {
        id = R.id.tvTips;
        break missingId;
      }

      TextView tvUseOtherAccountLogin = rootView.findViewById(R.id.tvUseOtherAccountLogin);
      if (tvUseOtherAccountLogin == null) {
        id = R.id.tvUseOtherAccountLogin;
        break missingId;
      }

      // If all six earlier views exist and this one does not, id is R.id.tvWelcome and the thrown
      // message ends with that ID's resource name.
      TextView tvWelcome = rootView.findViewById(R.id.tvWelcome);
      if (tvWelcome == null) {
        id = R.id.tvWelcome;
        break missingId;
      }

      // The root is cast only here, after every lookup. A root that has all seven children but is
      // not an ExternalAuthView throws ClassCastException rather than a missing-view error.
      return new WmActivityExterAuthBinding((ExternalAuthView) rootView, btnConfirmLogin,
          headerView, ivExternalAuthAvatar, tvNickname, tvTips, tvUseOtherAccountLogin, tvWelcome);
    }
    // Runs only after a break; getResourceName turns the numeric id into a package:type/entry
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
