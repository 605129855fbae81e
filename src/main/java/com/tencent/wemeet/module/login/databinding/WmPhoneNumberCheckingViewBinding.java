/*
 * Gives typed, final access to the four views of the wm_phone_number_checking_view layout, plus
 * the view they were found in. inflate attaches the layout to a caller's parent and binds against
 * that parent. bind checks each id in turn and throws on the first missing view instead of
 * returning a partial binding.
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
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmPhoneNumberCheckingViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CommonProgressButton btnNext;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final PhoneNumberInputView viewPhoneNumberInput;

  public WmPhoneNumberCheckingViewBinding(@NonNull View rootView,
      @NonNull CommonProgressButton btnNext, @NonNull HeaderView headerView,
      @NonNull TextView tvTitle, @NonNull PhoneNumberInputView viewPhoneNumberInput) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.headerView = headerView;
    this.tvTitle = tvTitle;
    this.viewPhoneNumberInput = viewPhoneNumberInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    // After inflate this is the parent passed in, not a view created from the layout.
    return rootView;
  }

  @NonNull
  public static WmPhoneNumberCheckingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_phone_number_checking_view, parent);
    // Binding against parent works because the inflated views are now its descendants, which
    // findViewById searches.
    return bind(parent);
  }

  @NonNull
  public static WmPhoneNumberCheckingViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this fixed order, so if btnNext and tvTitle were both missing, the error
      // would name only btnNext.
      id = R.ViewIds.btnNext;
      CommonProgressButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.ViewIds.headerView;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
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

      // Reached only when all four lookups found a view.
      return new WmPhoneNumberCheckingViewBinding(rootView, btnNext, headerView, tvTitle,
          viewPhoneNumberInput);
    }
    // Runs only after a break, when id is the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
