/*
 * Binds the verification-code checking layout and exposes its header, three text views and the
 * code entry view as typed fields. The layout is inflated straight into a caller-supplied parent,
 * and bind then runs on that parent, so the parent itself becomes the root. Construction succeeds
 * only if all five children are found under the parent. The first one missing raises an exception
 * naming its id.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.account.view.VerificationCodeView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmVerCodeCheckingViewBinding implements ViewBinding {
  /**
   * When built through inflate, this holds the parent the layout was placed into, not a view taken
   * from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VerificationCodeView viewVerificationView;

  public WmVerCodeCheckingViewBinding(@NonNull View rootView, @NonNull HeaderView headerView,
      @NonNull TextView tvPhoneNumber, @NonNull TextView tvRetry, @NonNull TextView tvTitle,
      @NonNull VerificationCodeView viewVerificationView) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvRetry = tvRetry;
    this.tvTitle = tvTitle;
    this.viewVerificationView = viewVerificationView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no detached variant, because the layout's content has to go inside parent.
   */
  @NonNull
  public static WmVerCodeCheckingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This runtime check makes a null parent fail with the message "parent" before the inflater is
    // called. The @NonNull annotation alone does not stop a null at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the inflated content to parent.
    inflater.inflate(R.layout.wm_ver_code_checking_view, parent);
    // Binds parent rather than the inflater's return value, so lookups search everything under
    // parent, including any views it already held.
    return bind(parent);
  }

  @NonNull
  public static WmVerCodeCheckingViewBinding bind(@NonNull View rootView) {
    // Records the id of the lookup in progress for the error message.
    int id;
    missingId: {
      // Lookups run in field order: header, phone number, retry, title, then code view. Only the
      // first absent one is reported.
      id = R.ViewIds.headerView;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.ViewIds.tvPhoneNumber;
      TextView tvPhoneNumber = rootView.findViewById(id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.ViewIds.tvRetry;
      TextView tvRetry = rootView.findViewById(id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.ViewIds.viewVerificationView;
      VerificationCodeView viewVerificationView = rootView.findViewById(id);
      if (viewVerificationView == null) {
        break missingId;
      }

      // No cast is needed because the root field is a plain View.
      return new WmVerCodeCheckingViewBinding(rootView, headerView, tvPhoneNumber, tvRetry, tvTitle,
          viewVerificationView);
    }
    // Reached only through a break, when id still holds the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
