/*
 * Wraps a LinearLayout-rooted tips item holding a button, a dismiss ImageView and a text view,
 * each found by id once so callers can reach them through fields. Both inflate overloads create
 * the view tree and pass it to bind. bind looks the three views up in a fixed order and stops at
 * the first one that is missing.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmItemTipsNormalTypeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnTipsButton;

  @NonNull
  public final ImageView ivTipsDismissbtn;

  @NonNull
  public final TextView tvTipsText;

  public WmItemTipsNormalTypeBinding(@NonNull LinearLayout rootView, @NonNull Button btnTipsButton,
      @NonNull ImageView ivTipsDismissbtn, @NonNull TextView tvTipsText) {
    this.rootView = rootView;
    this.btnTipsButton = btnTipsButton;
    this.ivTipsDismissbtn = ivTipsDismissbtn;
    this.tvTipsText = tvTipsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemTipsNormalTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemTipsNormalTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false gives the root the parent's layout params without
    // adding it. The one-argument overload passes null, so no params come from a parent there.
    View root = inflater.inflate(R.layout.wm_item_tips_normal_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemTipsNormalTypeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is an early exit. Each step stores its id in id before it searches, so a
    // break leaves id naming the view that was not found; for example, a missing tvTipsText breaks
    // with id equal to R.ViewIds.tvTipsText.
    missingId: {
      id = R.ViewIds.btnTipsButton;
      Button btnTipsButton = rootView.findViewById(id);
      if (btnTipsButton == null) {
        break missingId;
      }

      id = R.ViewIds.ivTipsDismissbtn;
      ImageView ivTipsDismissbtn = rootView.findViewById(id);
      if (ivTipsDismissbtn == null) {
        break missingId;
      }

      id = R.ViewIds.tvTipsText;
      TextView tvTipsText = rootView.findViewById(id);
      if (tvTipsText == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new WmItemTipsNormalTypeBinding((LinearLayout) rootView, btnTipsButton, ivTipsDismissbtn,
          tvTipsText);
    }
    // Turns the failing id into its resource name so the exception message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
