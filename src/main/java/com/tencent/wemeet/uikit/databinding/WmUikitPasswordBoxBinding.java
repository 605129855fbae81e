/*
 * Exposes the password EditText, two AppCompatImageViews, the input ConstraintLayout and two
 * TextViews of the wm_uikit_password_box layout as final fields. bind looks each up under the root
 * in a fixed order, etPassword first and tvTitle last, and fails fast with a NullPointerException
 * naming the first absent resource; only a complete set reaches the constructor. inflate attaches
 * the layout to a non-null parent and binds that parent, so getRoot returns the caller's
 * container.
 */
package com.tencent.wemeet.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.uikit.R;

public final class WmUikitPasswordBoxBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final AppCompatImageView ivIndicator;

  /**
   * Shares its type with ivIndicator, and the two are adjacent constructor parameters, so swapping
   * them still compiles but binds each field to the other view.
   */
  @NonNull
  public final AppCompatImageView ivShowPassword;

  @NonNull
  public final ConstraintLayout layoutInput;

  @NonNull
  public final TextView tvHintText;

  @NonNull
  public final TextView tvTitle;

  public WmUikitPasswordBoxBinding(@NonNull View rootView, @NonNull EditText etPassword,
      @NonNull AppCompatImageView ivIndicator, @NonNull AppCompatImageView ivShowPassword,
      @NonNull ConstraintLayout layoutInput, @NonNull TextView tvHintText,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.ivIndicator = ivIndicator;
    this.ivShowPassword = ivShowPassword;
    this.layoutInput = layoutInput;
    this.tvHintText = tvHintText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmUikitPasswordBoxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.etPassword;
      // A view with this ID that is not an EditText makes this cast throw ClassCastException,
      // which escapes bind uncaught.
      EditText etPassword = (EditText) rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.ViewIds.ivIndicator;
      AppCompatImageView ivIndicator = (AppCompatImageView) rootView.findViewById(id);
      if (ivIndicator == null) {
        break missingId;
      }

      id = R.ViewIds.ivShowPassword;
      AppCompatImageView ivShowPassword = (AppCompatImageView) rootView.findViewById(id);
      if (ivShowPassword == null) {
        break missingId;
      }

      id = R.ViewIds.layoutInput;
      ConstraintLayout layoutInput = (ConstraintLayout) rootView.findViewById(id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.ViewIds.tvHintText;
      TextView tvHintText = (TextView) rootView.findViewById(id);
      if (tvHintText == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new WmUikitPasswordBoxBinding(rootView, etPassword, ivIndicator, ivShowPassword,
          layoutInput, tvHintText, tvTitle);
    }
    // Runs only after a break; id holds the last ID assigned, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmUikitPasswordBoxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_uikit_password_box, parent);
    return WmUikitPasswordBoxBinding.bind(parent);
  }
}
