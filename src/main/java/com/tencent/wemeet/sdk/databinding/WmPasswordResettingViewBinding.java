/*
 * Binds the wm_password_resetting_view layout: a CommonProgressButton, a HeaderView, a title
 * TextView and a PasswordWithTipsInputView. inflate places the layout's views into a required
 * parent and binds against that parent, so the parent becomes the root. bind fetches the four IDs
 * in order and throws naming the first that is absent.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.account.view.CommonProgressButton;
import com.tencent.wemeet.sdk.account.view.PasswordWithTipsInputView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmPasswordResettingViewBinding implements ViewBinding {
  /**
   * Set to the parent by inflate; getRoot hands back this same object.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final CommonProgressButton btnConfirm;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final PasswordWithTipsInputView viewPasswordInput;

  public WmPasswordResettingViewBinding(@NonNull View rootView,
      @NonNull CommonProgressButton btnConfirm, @NonNull HeaderView headerView,
      @NonNull TextView tvTitle, @NonNull PasswordWithTipsInputView viewPasswordInput) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.headerView = headerView;
    this.tvTitle = tvTitle;
    this.viewPasswordInput = viewPasswordInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmPasswordResettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent during this call, so the lookups in bind can find them
    // there.
    inflater.inflate(R.layout.wm_password_resetting_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmPasswordResettingViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.btnConfirm;
      // A view with this ID of a class other than CommonProgressButton causes a ClassCastException
      // at this assignment, not the missing-view exception.
      CommonProgressButton btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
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

      id = R.ViewIds.viewPasswordInput;
      PasswordWithTipsInputView viewPasswordInput = rootView.findViewById(id);
      if (viewPasswordInput == null) {
        break missingId;
      }

      return new WmPasswordResettingViewBinding(rootView, btnConfirm, headerView, tvTitle,
          viewPasswordInput);
    }
    // id is left at the failed lookup; for example, a missing tvTitle means viewPasswordInput is
    // never searched and the message names tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
