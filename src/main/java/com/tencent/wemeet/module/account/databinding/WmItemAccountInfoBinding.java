/*
 * Finds one account info row's upgrade button, content text and label under the row's root and
 * keeps them as fields. Callers get it either by inflating the row layout or by passing an
 * existing row root to bind. bind searches in a fixed order and throws on the first missing view,
 * naming its ID.
 */
package com.tencent.wemeet.module.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.account.R;

/**
 * Binding for one row of the account info list: a label, its content and an upgrade button.
 */
public final class WmItemAccountInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnAccountInfoUpgrade;

  @NonNull
  public final TextView tvAccountInfoContent;

  @NonNull
  public final TextView tvAccountInfoLabel;

  public WmItemAccountInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAccountInfoUpgrade, @NonNull TextView tvAccountInfoContent, @NonNull TextView tvAccountInfoLabel) {
    this.rootView = rootView;
    this.btnAccountInfoUpgrade = btnAccountInfoUpgrade;
    this.tvAccountInfoContent = tvAccountInfoContent;
    this.tvAccountInfoLabel = tvAccountInfoLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent used only for its layout params. It is added to
    // parent only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_item_account_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemAccountInfoBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id names the first view not found, which the message below turns into a
    // resource name. For example, a row without tvAccountInfoLabel fails after the other two
    // lookups succeed.
    missingId: {
      id = R.id.btnAccountInfoUpgrade;
      TextView btnAccountInfoUpgrade = (TextView) rootView.findViewById(id);
      if (btnAccountInfoUpgrade == null) {
        break missingId;
      }

      id = R.id.tvAccountInfoContent;
      TextView tvAccountInfoContent = (TextView) rootView.findViewById(id);
      if (tvAccountInfoContent == null) {
        break missingId;
      }

      id = R.id.tvAccountInfoLabel;
      TextView tvAccountInfoLabel = (TextView) rootView.findViewById(id);
      if (tvAccountInfoLabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new WmItemAccountInfoBinding((LinearLayout) rootView, btnAccountInfoUpgrade, tvAccountInfoContent, tvAccountInfoLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
