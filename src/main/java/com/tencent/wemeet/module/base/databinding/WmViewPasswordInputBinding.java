/*
 * Holds the five child views of the password input layout: a clear button, the password field, and
 * text views for the error, the forgotten-password guide and the title. inflate attaches the
 * layout's children directly to the given parent, and bind then searches that parent. The parent
 * is therefore the root returned by getRoot and must stay the container of these views. bind alone
 * can be used on any view that already holds all five ids.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmViewPasswordInputBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView btnClearPassword;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextView tvErrorInfo;

  @NonNull
  public final TextView tvGuideToForgetPassword;

  @NonNull
  public final TextView tvPasswordTitle;

  public WmViewPasswordInputBinding(@NonNull View rootView,
      @NonNull ImageView btnClearPassword, @NonNull EditText etPassword,
      @NonNull TextView tvErrorInfo, @NonNull TextView tvGuideToForgetPassword,
      @NonNull TextView tvPasswordTitle) {
    this.rootView = rootView;
    this.btnClearPassword = btnClearPassword;
    this.etPassword = etPassword;
    this.tvErrorInfo = tvErrorInfo;
    this.tvGuideToForgetPassword = tvGuideToForgetPassword;
    this.tvPasswordTitle = tvPasswordTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewPasswordInputBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    // Each failed lookup breaks out with id still set to the view just searched, so the exception
    // names that view. If both etPassword and tvErrorInfo were absent, etPassword is reported
    // because it is looked up first.
    missingId: {
      id = R.id.btnClearPassword;
      // findViewById checks rootView and all its descendants. A view with this id but another type
      // fails with ClassCastException here, not with the missing-view exception.
      ImageView btnClearPassword = rootView.findViewById(id);
      if (btnClearPassword == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tvErrorInfo;
      TextView tvErrorInfo = rootView.findViewById(id);
      if (tvErrorInfo == null) {
        break missingId;
      }

      id = R.id.tvGuideToForgetPassword;
      TextView tvGuideToForgetPassword = rootView.findViewById(id);
      if (tvGuideToForgetPassword == null) {
        break missingId;
      }

      id = R.id.tvPasswordTitle;
      TextView tvPasswordTitle = rootView.findViewById(id);
      if (tvPasswordTitle == null) {
        break missingId;
      }

      return new WmViewPasswordInputBinding(rootView, btnClearPassword, etPassword, tvErrorInfo,
          tvGuideToForgetPassword, tvPasswordTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmViewPasswordInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) throw new NullPointerException("parent");
    // The two-argument inflate attaches to parent, so the inflated children become parent's
    // descendants and bind(parent) below can find them. The value inflate returns is not needed.
    inflater.inflate(R.layout.wm_view_password_input, parent);
    return bind(parent);
  }
}
