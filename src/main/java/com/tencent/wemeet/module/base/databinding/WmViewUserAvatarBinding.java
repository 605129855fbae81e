/*
 * Holds the user avatar layout: a FrameLayout root with a circular image view and a default-avatar
 * text view. inflate creates a new root and attaches it to a parent only on request. bind requires
 * the given view to be that FrameLayout root.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.base.widget.CircularImageView;

public final class WmViewUserAvatarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CircularImageView ivAvatarCircle;

  @NonNull
  public final TextView tvDefaultAvatar;

  public WmViewUserAvatarBinding(@NonNull FrameLayout rootView,
      @NonNull CircularImageView ivAvatarCircle, @NonNull TextView tvDefaultAvatar) {
    this.rootView = rootView;
    this.ivAvatarCircle = ivAvatarCircle;
    this.tvDefaultAvatar = tvDefaultAvatar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewUserAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmViewUserAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand afterwards and only when attachToParent is true, which then needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.wm_view_user_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmViewUserAvatarBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.ivAvatarCircle;
      CircularImageView ivAvatarCircle = rootView.findViewById(id);
      if (ivAvatarCircle == null) {
        break missingId;
      }

      id = R.id.tvDefaultAvatar;
      TextView tvDefaultAvatar = rootView.findViewById(id);
      if (tvDefaultAvatar == null) {
        break missingId;
      }

      // The cast requires the bound view to be a FrameLayout; any other root type throws
      // ClassCastException even when both children exist.
      return new WmViewUserAvatarBinding((FrameLayout) rootView, ivAvatarCircle, tvDefaultAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
