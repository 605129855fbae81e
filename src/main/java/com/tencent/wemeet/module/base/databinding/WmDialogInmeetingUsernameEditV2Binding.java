/*
 * Binds the in-meeting username edit dialog: a RelativeLayout root containing a LinearLayout
 * content area, an EditText, and negative and positive text buttons. The inflate overloads create
 * the layout and feed its root to bind. bind finds four children by ID, reuses the root as
 * layoutModifyUsername, and throws a NullPointerException naming the first missing ID.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmDialogInmeetingUsernameEditV2Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentModifyUsername;

  @NonNull
  public final EditText etModifyUsername;

  /**
   * Same object as rootView; bind assigns the root to both fields.
   */
  @NonNull
  public final RelativeLayout layoutModifyUsername;

  @NonNull
  public final TextView usernameEditNegative;

  @NonNull
  public final TextView usernameEditPositive;

  public WmDialogInmeetingUsernameEditV2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentModifyUsername, @NonNull EditText etModifyUsername,
      @NonNull RelativeLayout layoutModifyUsername, @NonNull TextView usernameEditNegative,
      @NonNull TextView usernameEditPositive) {
    this.rootView = rootView;
    this.contentModifyUsername = contentModifyUsername;
    this.etModifyUsername = etModifyUsername;
    this.layoutModifyUsername = layoutModifyUsername;
    this.usernameEditNegative = usernameEditNegative;
    this.usernameEditPositive = usernameEditPositive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmDialogInmeetingUsernameEditV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no container layout params; adding it to a view hierarchy is
    // left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmDialogInmeetingUsernameEditV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off here, so parent only lends its layout params; the root is added below
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.wm_dialog_inmeeting_username_edit_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmDialogInmeetingUsernameEditV2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order and each sets id first, so a failure reports the view being
    // checked at that point.
    missingId: {
      id = R.id.contentModifyUsername;
      LinearLayout contentModifyUsername = (LinearLayout) rootView.findViewById(id);
      if (contentModifyUsername == null) {
        break missingId;
      }

      id = R.id.etModifyUsername;
      EditText etModifyUsername = (EditText) rootView.findViewById(id);
      if (etModifyUsername == null) {
        break missingId;
      }

      // No lookup: the root itself fills this field, so this step cannot fail and leaves id at
      // R.id.etModifyUsername.
      RelativeLayout layoutModifyUsername = (RelativeLayout) rootView;

      id = R.id.usernameEditNegative;
      TextView usernameEditNegative = (TextView) rootView.findViewById(id);
      if (usernameEditNegative == null) {
        break missingId;
      }

      id = R.id.usernameEditPositive;
      TextView usernameEditPositive = (TextView) rootView.findViewById(id);
      if (usernameEditPositive == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; any other root type throws ClassCastException.
      return new WmDialogInmeetingUsernameEditV2Binding((RelativeLayout) rootView,
          contentModifyUsername, etModifyUsername, layoutModifyUsername, usernameEditNegative,
          usernameEditPositive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
