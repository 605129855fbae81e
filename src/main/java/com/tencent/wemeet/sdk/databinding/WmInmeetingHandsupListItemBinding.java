/*
 * Gives typed access to the views of a row layout that holds an avatar, a user name, and accept
 * and reject buttons. Both inflate overloads create the row and then hand it to bind. bind is also
 * the entry point for a row inflated elsewhere. The root must be a LinearLayout, because bind
 * casts it.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.AvatarView;

public final class WmInmeetingHandsupListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final Button btnReject;

  @NonNull
  public final AvatarView ivAvatar;

  @NonNull
  public final TextView userName;

  public WmInmeetingHandsupListItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAccept, @NonNull Button btnReject, @NonNull AvatarView ivAvatar,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnReject = btnReject;
    this.ivAvatar = ivAvatar;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmInmeetingHandsupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the row gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmInmeetingHandsupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is never forwarded, so inflate returns the row itself rather than the
    // parent, and the row is added afterwards; passing true with a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.wm_inmeeting_handsup_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmInmeetingHandsupListItemBinding bind(@NonNull View rootView) {
    // Resolve each required child view; the first missing one is reported by its ID.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that was not found
    // and skips the constructor call.
    missingId: {
      id = R.ViewIds.btnAccept;
      Button btnAccept = rootView.findViewById(id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.ViewIds.btnReject;
      Button btnReject = rootView.findViewById(id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.ViewIds.ivAvatar;
      AvatarView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout, even
      // when all four children exist.
      return new WmInmeetingHandsupListItemBinding((LinearLayout) rootView, btnAccept, btnReject,
          ivAvatar, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
