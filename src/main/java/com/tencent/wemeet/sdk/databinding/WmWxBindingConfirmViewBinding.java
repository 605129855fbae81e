/*
 * Holds typed references to the five views of the binding confirmation layout. inflate adds the
 * layout's views to the given parent, which therefore must exist, and binds against that parent,
 * so the parent itself becomes rootView. bind looks up each view by id in turn and fails on the
 * first id it cannot find, naming it in the exception.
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
import com.tencent.wemeet.sdk.base.widget.HeaderView;

/**
 * Binding for the WeChat binding confirmation, inflated straight into the WxBindingConfirmView parent.
 */
public final class WmWxBindingConfirmViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CommonProgressButton btnConfirm;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  public WmWxBindingConfirmViewBinding(@NonNull View rootView, @NonNull CommonProgressButton btnConfirm, @NonNull HeaderView headerView, @NonNull TextView tvInfo, @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.headerView = headerView;
    this.tvInfo = tvInfo;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmWxBindingConfirmViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches to its parent, so a parent is required; this check makes a
    // null one fail here with a named message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_wx_binding_confirm_view, parent);
    // The layout's views now sit inside parent, so they are looked up from parent.
    return bind(parent);
  }

  @NonNull
  public static WmWxBindingConfirmViewBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the view that was not found.
    int id;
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

      id = R.ViewIds.tvInfo;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.ViewIds.tvTips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new WmWxBindingConfirmViewBinding(rootView, btnConfirm, headerView, tvInfo, tvTips, tvTitle);
    }
    // getResourceName turns the missing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
