/*
 * Binds the identity-switching screen by inflating its layout and collecting the confirm button,
 * header, account list and two text views into final fields. Both inflate overloads end in bind.
 * bind looks up each required child by id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. The root is cast to IdentitySwitchingView and stored twice,
 * in rootView_ (returned by getRoot) and in rootView.
 */
package com.tencent.wemeet.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.login.R;
import com.tencent.wemeet.module.login.view.IdentitySwitchingView;
import com.tencent.wemeet.sdk.account.view.CommonProgressButton;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmActivityIdentitySwitchingBinding implements ViewBinding {
  /**
   * Holds the same object as rootView when built by bind, since bind passes the cast root for both
   * parameters.
   */
  @NonNull
  public final IdentitySwitchingView rootView_;

  @NonNull
  public final CommonProgressButton btnConfirm;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final IdentitySwitchingView rootView;

  @NonNull
  public final RecyclerView rvAccountList;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  public WmActivityIdentitySwitchingBinding(@NonNull IdentitySwitchingView rootView_,
      @NonNull CommonProgressButton btnConfirm, @NonNull HeaderView headerView,
      @NonNull IdentitySwitchingView rootView, @NonNull RecyclerView rvAccountList,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView_ = rootView_;
    this.btnConfirm = btnConfirm;
    this.headerView = headerView;
    this.rootView = rootView;
    this.rvAccountList = rvAccountList;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public IdentitySwitchingView getRoot() {
    return rootView_;
  }

  @NonNull
  public static WmActivityIdentitySwitchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityIdentitySwitchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only supplies layout params.
    // Attaching is done by hand next, and when attachToParent is true parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.wm_activity_identity_switching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityIdentitySwitchingBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block with id still set, so the code after the
    // block runs only on a miss. For example, if tvSubtitle is absent, the first three lookups
    // succeed, id holds R.ViewIds.tvSubtitle, and the exception names that resource.
    missingId: {
      id = R.ViewIds.btnConfirm;
      CommonProgressButton btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.ViewIds.headerView;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      // This view is not looked up: the root itself is cast. A root of another type throws
      // ClassCastException here rather than the missing-view exception.
      IdentitySwitchingView rootView_ = (IdentitySwitchingView) rootView;

      id = R.ViewIds.rvAccountList;
      RecyclerView rvAccountList = rootView.findViewById(id);
      if (rvAccountList == null) {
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

      return new WmActivityIdentitySwitchingBinding((IdentitySwitchingView) rootView, btnConfirm,
          headerView, rootView_, rvAccountList, tvSubtitle, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
