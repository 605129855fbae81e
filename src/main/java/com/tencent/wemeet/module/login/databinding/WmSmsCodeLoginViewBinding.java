/*
 * Gives typed, final access to seven views of the wm_sms_code_login_view layout, plus the view
 * they were found in. Among them are the phone number and SMS code inputs and the login button.
 * inflate attaches the layout to a caller's parent and binds against that parent. bind looks up
 * each id in turn and either returns a full binding or throws naming the first missing view.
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
import com.tencent.wemeet.sdk.account.view.PhoneNumberInputView;
import com.tencent.wemeet.sdk.account.view.SmsCodeInputView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmSmsCodeLoginViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CommonProgressButton btnLogin;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final TextView tvGuideToPasswordLogin;

  @NonNull
  public final TextView tvGuideToRegister;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final PhoneNumberInputView viewPhoneNumberInput;

  @NonNull
  public final SmsCodeInputView viewSmsCodeInput;

  /**
   * Takes the views as given with no null checks. bind is the path that guarantees they are
   * present.
   */
  public WmSmsCodeLoginViewBinding(@NonNull View rootView, @NonNull CommonProgressButton btnLogin,
      @NonNull HeaderView headerView, @NonNull TextView tvGuideToPasswordLogin,
      @NonNull TextView tvGuideToRegister, @NonNull TextView tvTitle,
      @NonNull PhoneNumberInputView viewPhoneNumberInput,
      @NonNull SmsCodeInputView viewSmsCodeInput) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.headerView = headerView;
    this.tvGuideToPasswordLogin = tvGuideToPasswordLogin;
    this.tvGuideToRegister = tvGuideToRegister;
    this.tvTitle = tvTitle;
    this.viewPhoneNumberInput = viewPhoneNumberInput;
    this.viewSmsCodeInput = viewSmsCodeInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmSmsCodeLoginViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, because @NonNull is not checked at run
    // time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflated views become children of parent.
    inflater.inflate(R.layout.wm_sms_code_login_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmSmsCodeLoginViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // id always holds the most recent lookup's id, so when a null result breaks out of this block
    // it names the failed view.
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

      // Both guide text views are required. If tvGuideToPasswordLogin is missing,
      // tvGuideToRegister is never looked up.
      id = R.ViewIds.tvGuideToPasswordLogin;
      TextView tvGuideToPasswordLogin = rootView.findViewById(id);
      if (tvGuideToPasswordLogin == null) {
        break missingId;
      }

      id = R.ViewIds.tvGuideToRegister;
      TextView tvGuideToRegister = rootView.findViewById(id);
      if (tvGuideToRegister == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.ViewIds.viewPhoneNumberInput;
      PhoneNumberInputView viewPhoneNumberInput = rootView.findViewById(id);
      if (viewPhoneNumberInput == null) {
        break missingId;
      }

      id = R.ViewIds.viewSmsCodeInput;
      SmsCodeInputView viewSmsCodeInput = rootView.findViewById(id);
      if (viewSmsCodeInput == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view.
      return new WmSmsCodeLoginViewBinding(rootView, btnLogin, headerView, tvGuideToPasswordLogin,
          tvGuideToRegister, tvTitle, viewPhoneNumberInput, viewSmsCodeInput);
    }
    // For example, a layout without viewSmsCodeInput passes the first six lookups and then breaks
    // with id equal to R.ViewIds.viewSmsCodeInput. getResourceName turns that id into the name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
