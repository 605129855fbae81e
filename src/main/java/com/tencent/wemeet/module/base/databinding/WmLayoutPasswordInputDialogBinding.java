/*
 * Binds a password-input dialog layout whose ConstraintLayout root holds nine child views: title,
 * password field, show and clear icons, positive and negative buttons, a loading bar, an error
 * hint and a secondary layout. Both inflate overloads build the tree and call bind. bind looks up
 * each child by ID in a fixed order and throws on the first one that is missing, so it never
 * returns a partly filled binding.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmLayoutPasswordInputDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClearPassword;

  @NonNull
  public final TextView btnNegative;

  @NonNull
  public final TextView btnPositive;

  @NonNull
  public final ImageView btnShowPassword;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final LinearLayout secondaryLayout;

  @NonNull
  public final TextView tvErrorHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views exactly as given and checks nothing. bind is the path that makes sure every
   * field holds a real view.
   */
  public WmLayoutPasswordInputDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClearPassword, @NonNull TextView btnNegative,
      @NonNull TextView btnPositive, @NonNull ImageView btnShowPassword,
      @NonNull EditText etPassword, @NonNull ProgressBar pbLoading,
      @NonNull LinearLayout secondaryLayout, @NonNull TextView tvErrorHint,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClearPassword = btnClearPassword;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.btnShowPassword = btnShowPassword;
    this.etPassword = etPassword;
    this.pbLoading = pbLoading;
    this.secondaryLayout = secondaryLayout;
    this.tvErrorHint = tvErrorHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLayoutPasswordInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLayoutPasswordInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params. The explicit addView below
    // is the only way the root is attached, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_layout_password_input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLayoutPasswordInputDialogBinding bind(@NonNull View rootView) {
    // Every lookup follows the same rule. If a view is absent, getResourceName turns the ID into
    // its full name, in the form package:id/btnClearPassword, and the NullPointerException message
    // ends with that name. For example, a layout without btnNegative passes this check and fails
    // at the next one, naming btnNegative.
    ImageView btnClearPassword = (ImageView) rootView.findViewById(R.id.btnClearPassword);
    if (btnClearPassword == null) {
      String missingId = rootView.getResources().getResourceName(R.id.btnClearPassword);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView btnNegative = (TextView) rootView.findViewById(R.id.btnNegative);
    if (btnNegative == null) {
      String missingId = rootView.getResources().getResourceName(R.id.btnNegative);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView btnPositive = (TextView) rootView.findViewById(R.id.btnPositive);
    if (btnPositive == null) {
      String missingId = rootView.getResources().getResourceName(R.id.btnPositive);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    ImageView btnShowPassword = (ImageView) rootView.findViewById(R.id.btnShowPassword);
    if (btnShowPassword == null) {
      String missingId = rootView.getResources().getResourceName(R.id.btnShowPassword);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    EditText etPassword = (EditText) rootView.findViewById(R.id.etPassword);
    if (etPassword == null) {
      String missingId = rootView.getResources().getResourceName(R.id.etPassword);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    ProgressBar pbLoading = (ProgressBar) rootView.findViewById(R.id.pbLoading);
    if (pbLoading == null) {
      String missingId = rootView.getResources().getResourceName(R.id.pbLoading);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    LinearLayout secondaryLayout = (LinearLayout) rootView.findViewById(R.id.secondaryLayout);
    if (secondaryLayout == null) {
      String missingId = rootView.getResources().getResourceName(R.id.secondaryLayout);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView tvErrorHint = (TextView) rootView.findViewById(R.id.tvErrorHint);
    if (tvErrorHint == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvErrorHint);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
    if (tvTitle == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvTitle);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // All child lookups run before the root is cast, so a missing child is reported before a root
    // that is not a ConstraintLayout, which would throw ClassCastException.
    return new WmLayoutPasswordInputDialogBinding((ConstraintLayout) rootView, btnClearPassword,
        btnNegative, btnPositive, btnShowPassword, etPassword, pbLoading, secondaryLayout,
        tvErrorHint, tvTitle);
  }
}
