/*
 * Binds the confirm button, protocol checkbox and row, header, title texts and the phone-number
 * and SMS-code input views of one phone-number layout into typed fields. The layout is inflated
 * straight into a caller-supplied parent, and the parent then serves as the binding's root. bind
 * checks the views one by one in a fixed order. It stops at the first absent one and reports it by
 * resource name. Callers get either a fully populated binding or an exception, never a binding
 * with a null field.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.account.view.CommonProgressButton;
import com.tencent.wemeet.sdk.account.view.PhoneNumberInputView;
import com.tencent.wemeet.sdk.account.view.SmsCodeInputView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmPhoneNumberBindingViewBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view bind received, so it may be a container
   * that holds the layout's views rather than the layout's own top view.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final CommonProgressButton btnConfirm;

  @NonNull
  public final AppCompatCheckBox checkboxSoftwareProtocol;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final RelativeLayout layoutSoftwareProtocol;

  @NonNull
  public final TextView tvSoftwareProtocol;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final PhoneNumberInputView viewPhoneNumberInput;

  @NonNull
  public final SmsCodeInputView viewSmsCodeInput;

  /**
   * Stores the references exactly as passed, with no checks. Only bind guarantees that each
   * reference is non-null and of the declared type.
   */
  public WmPhoneNumberBindingViewBinding(@NonNull View rootView,
      @NonNull CommonProgressButton btnConfirm, @NonNull AppCompatCheckBox checkboxSoftwareProtocol,
      @NonNull HeaderView headerView, @NonNull RelativeLayout layoutSoftwareProtocol,
      @NonNull TextView tvSoftwareProtocol, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull PhoneNumberInputView viewPhoneNumberInput,
      @NonNull SmsCodeInputView viewSmsCodeInput) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.checkboxSoftwareProtocol = checkboxSoftwareProtocol;
    this.headerView = headerView;
    this.layoutSoftwareProtocol = layoutSoftwareProtocol;
    this.tvSoftwareProtocol = tvSoftwareProtocol;
    this.tvSubtitle = tvSubtitle;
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
  public static WmPhoneNumberBindingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforces the annotation at runtime. With a null parent, the two-argument inflate would
    // attach nothing, and bind would be handed null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because the parent is non-null, this overload attaches the inflated views to parent. Its
    // return value is ignored because bind searches from parent itself.
    inflater.inflate(R.layout.wm_phone_number_binding_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmPhoneNumberBindingViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break leaves id holding the first missing ID.
    // For example, if btnConfirm is found but checkboxSoftwareProtocol is not, id still equals
    // R.ViewIds.checkboxSoftwareProtocol when control falls to the message below.
    missingId: {
      id = R.ViewIds.btnConfirm;
      // findViewById searches rootView and its descendants. A view that has the ID but another
      // class fails this assignment with ClassCastException instead of reaching the missing-ID
      // path.
      CommonProgressButton btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.ViewIds.checkboxSoftwareProtocol;
      AppCompatCheckBox checkboxSoftwareProtocol = rootView.findViewById(id);
      if (checkboxSoftwareProtocol == null) {
        break missingId;
      }

      id = R.ViewIds.headerView;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.ViewIds.layoutSoftwareProtocol;
      RelativeLayout layoutSoftwareProtocol = rootView.findViewById(id);
      if (layoutSoftwareProtocol == null) {
        break missingId;
      }

      id = R.ViewIds.tvSoftwareProtocol;
      TextView tvSoftwareProtocol = rootView.findViewById(id);
      if (tvSoftwareProtocol == null) {
        break missingId;
      }

      id = R.ViewIds.tvSubtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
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

      return new WmPhoneNumberBindingViewBinding(rootView, btnConfirm, checkboxSoftwareProtocol,
          headerView, layoutSoftwareProtocol, tvSoftwareProtocol, tvSubtitle, tvTitle,
          viewPhoneNumberInput, viewSmsCodeInput);
    }
    // Converts the numeric ID to its full "package:type/entry" resource name, so the exception
    // names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
