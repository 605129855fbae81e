/*
 * Keeps typed references to the views of the in-meeting username edit layout, whose root is a
 * FrameLayout. inflate builds the tree without attaching, adds it to a parent when asked, then
 * calls bind. bind finds the one edit text by id and reuses the root for both rootView and
 * layoutModifyUsername. If the edit text is absent, it throws with that id's resource name.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmDialogInmeetingUsernameEditBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EditText etModifyUsername;

  @NonNull
  public final FrameLayout layoutModifyUsername;

  public WmDialogInmeetingUsernameEditBinding(@NonNull FrameLayout rootView,
      @NonNull EditText etModifyUsername, @NonNull FrameLayout layoutModifyUsername) {
    this.rootView = rootView;
    this.etModifyUsername = etModifyUsername;
    this.layoutModifyUsername = layoutModifyUsername;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmDialogInmeetingUsernameEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmDialogInmeetingUsernameEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is this layout's own root; attaching, if requested,
    // happens in the next step.
    View root = inflater.inflate(R.layout.wm_dialog_inmeeting_username_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmDialogInmeetingUsernameEditBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the one that was looked up last.
    int id;
    missingId: {
      id = R.ViewIds.etModifyUsername;
      EditText etModifyUsername = rootView.findViewById(id);
      if (etModifyUsername == null) {
        break missingId;
      }

      // The root doubles as layoutModifyUsername, so both fields point at one FrameLayout. No id
      // is looked up, and a root of another type throws ClassCastException.
      FrameLayout layoutModifyUsername = (FrameLayout) rootView;

      return new WmDialogInmeetingUsernameEditBinding((FrameLayout) rootView, etModifyUsername,
          layoutModifyUsername);
    }
    // Only the edit-text lookup can fail, so id here is always R.ViewIds.etModifyUsername.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
