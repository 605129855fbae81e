/*
 * Holds the password-with-tips layout: clear and show-password image buttons, the password field,
 * a title and a tips text. inflate adds the layout's children to the caller's parent and then
 * binds that parent, so getRoot returns the parent itself rather than a new view. bind on its own
 * needs only a view whose subtree holds all five ids.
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

public final class WmViewPasswordWithTipsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView btnClearPassword;

  @NonNull
  public final ImageView btnShowPassword;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextView tvPasswordTitle;

  @NonNull
  public final TextView tvSetPasswordTips;

  public WmViewPasswordWithTipsBinding(@NonNull View rootView,
      @NonNull ImageView btnClearPassword, @NonNull ImageView btnShowPassword,
      @NonNull EditText etPassword, @NonNull TextView tvPasswordTitle,
      @NonNull TextView tvSetPasswordTips) {
    this.rootView = rootView;
    this.btnClearPassword = btnClearPassword;
    this.btnShowPassword = btnShowPassword;
    this.etPassword = etPassword;
    this.tvPasswordTitle = tvPasswordTitle;
    this.tvSetPasswordTips = tvSetPasswordTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewPasswordWithTipsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    // id is overwritten just before every findViewById, so the block exits with the id of the
    // first view found null. getResourceName turns that id into the name used in the message. For
    // example, a layout lacking btnShowPassword but having the rest yields that name.
    missingId: {
      id = R.id.btnClearPassword;
      ImageView btnClearPassword = rootView.findViewById(id);
      if (btnClearPassword == null) {
        break missingId;
      }

      id = R.id.btnShowPassword;
      ImageView btnShowPassword = rootView.findViewById(id);
      if (btnShowPassword == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tvPasswordTitle;
      TextView tvPasswordTitle = rootView.findViewById(id);
      if (tvPasswordTitle == null) {
        break missingId;
      }

      id = R.id.tvSetPasswordTips;
      TextView tvSetPasswordTips = rootView.findViewById(id);
      if (tvSetPasswordTips == null) {
        break missingId;
      }

      return new WmViewPasswordWithTipsBinding(rootView, btnClearPassword, btnShowPassword,
          etPassword, tvPasswordTitle, tvSetPasswordTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmViewPasswordWithTipsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflation, since the views are attached to it and the
    // parent is then used as the binding root.
    if (parent == null) throw new NullPointerException("parent");
    inflater.inflate(R.layout.wm_view_password_with_tips, parent);
    return bind(parent);
  }
}
