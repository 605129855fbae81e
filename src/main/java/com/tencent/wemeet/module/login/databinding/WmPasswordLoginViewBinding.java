/*
 * Binds the password-login form, which is inflated directly into a caller-supplied parent instead
 * of producing its own root. inflate adds the layout's views under parent and then binds parent
 * itself, so getRoot returns that parent, typed only as View. bind looks up seven child views in a
 * fixed order: the login button, header, three text views and the two input views. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.tencent.wemeet.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.login.R;
import com.tencent.wemeet.sdk.account.view.CommonProgressButton;
import com.tencent.wemeet.sdk.account.view.PasswordInputView;
import com.tencent.wemeet.sdk.account.view.PhoneNumberInputView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmPasswordLoginViewBinding implements ViewBinding {
  /**
   * Holds whatever view bind received. After inflate, this is the caller's parent rather than a
   * view from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final CommonProgressButton btnLogin;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final TextView tvGuideToRegister;

  @NonNull
  public final TextView tvGuideToSmsCodeLogin;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final PasswordInputView viewPasswordInput;

  @NonNull
  public final PhoneNumberInputView viewPhoneNumberInput;

  public WmPasswordLoginViewBinding(@NonNull View rootView, @NonNull CommonProgressButton btnLogin,
      @NonNull HeaderView headerView, @NonNull TextView tvGuideToRegister,
      @NonNull TextView tvGuideToSmsCodeLogin, @NonNull TextView tvTitle,
      @NonNull PasswordInputView viewPasswordInput,
      @NonNull PhoneNumberInputView viewPhoneNumberInput) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.headerView = headerView;
    this.tvGuideToRegister = tvGuideToRegister;
    this.tvGuideToSmsCodeLogin = tvGuideToSmsCodeLogin;
    this.tvTitle = tvTitle;
    this.viewPasswordInput = viewPasswordInput;
    this.viewPhoneNumberInput = viewPhoneNumberInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, because the layout is always attached to the given
   * parent.
   */
  @NonNull
  public static WmPasswordLoginViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the name "parent" before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the layout's views as children of
    // parent. Its return value is unused because bind runs on parent directly.
    inflater.inflate(R.layout.wm_password_login_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmPasswordLoginViewBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the exception.
    int id;
    // None of these views is the root, so all seven come from lookups under rootView. For example,
    // if viewPasswordInput is missing, the first five lookups succeed, id is left as
    // R.ViewIds.viewPasswordInput, and the exception names that resource.
    missingId: {
      id = R.ViewIds.btnLogin;
      CommonProgressButton btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.ViewIds.headerView;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.ViewIds.tvGuideToRegister;
      TextView tvGuideToRegister = rootView.findViewById(id);
      if (tvGuideToRegister == null) {
        break missingId;
      }

      id = R.ViewIds.tvGuideToSmsCodeLogin;
      TextView tvGuideToSmsCodeLogin = rootView.findViewById(id);
      if (tvGuideToSmsCodeLogin == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.ViewIds.viewPasswordInput;
      PasswordInputView viewPasswordInput = rootView.findViewById(id);
      if (viewPasswordInput == null) {
        break missingId;
      }

      id = R.ViewIds.viewPhoneNumberInput;
      PhoneNumberInputView viewPhoneNumberInput = rootView.findViewById(id);
      if (viewPhoneNumberInput == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, so any View type is accepted as the root.
      return new WmPasswordLoginViewBinding(rootView, btnLogin, headerView, tvGuideToRegister,
          tvGuideToSmsCodeLogin, tvTitle, viewPasswordInput, viewPhoneNumberInput);
    }
    // getResourceName turns the numeric id into its full resource name, so the message does not
    // show a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
