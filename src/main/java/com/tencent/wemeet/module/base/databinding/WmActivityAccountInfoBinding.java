/*
 * Binds the account info activity layout: a HeaderView and a ViewStub are looked up by id inside
 * the ConstraintLayout root and held together in one object. Both inflate overloads end in bind,
 * which throws a NullPointerException with the resource name of the first missing id.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmActivityAccountInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HeaderView accountInfoHeaderView;

  /**
   * Holds the stub as found at bind time; once a ViewStub is inflated it removes itself from its
   * parent, so this field then refers to a view no longer in the hierarchy.
   */
  @NonNull
  public final ViewStub accountInfoViewStub;

  public WmActivityAccountInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeaderView accountInfoHeaderView, @NonNull ViewStub accountInfoViewStub) {
    this.rootView = rootView;
    this.accountInfoHeaderView = accountInfoHeaderView;
    this.accountInfoViewStub = accountInfoViewStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_activity_account_info, parent, false);
    // Adds the root to the parent only on request; a null parent then throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityAccountInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accountInfoHeaderView;
      HeaderView accountInfoHeaderView = rootView.findViewById(id);
      if (accountInfoHeaderView == null) {
        break missingId;
      }

      // Reached only when the header view was found; a missing stub reports accountInfoViewStub.
      id = R.id.accountInfoViewStub;
      ViewStub accountInfoViewStub = rootView.findViewById(id);
      if (accountInfoViewStub == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new WmActivityAccountInfoBinding((ConstraintLayout) rootView, accountInfoHeaderView,
          accountInfoViewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
