/*
 * Binds the wm_panel_inmeeting_tip layout, whose root LinearLayout is itself exposed as
 * llTipLayout alongside one TextView. inflate creates the layout's own root and optionally adds it
 * to a parent; bind needs only the TextView lookup to succeed.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmPanelInmeetingTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTipLayout;

  @NonNull
  public final TextView tvInmeetingTip;

  public WmPanelInmeetingTipBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTipLayout, @NonNull TextView tvInmeetingTip) {
    this.rootView = rootView;
    this.llTipLayout = llTipLayout;
    this.tvInmeetingTip = tvInmeetingTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmPanelInmeetingTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmPanelInmeetingTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root that bind casts; adding it to parent
    // is a separate step that needs parent to be non-null.
    View root = inflater.inflate(R.layout.wm_panel_inmeeting_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmPanelInmeetingTipBinding bind(@NonNull View rootView) {
    // The root view itself is the tip layout.
    LinearLayout llTipLayout = (LinearLayout) rootView;

    // The cast above runs before any lookup, so a root of another class fails with
    // ClassCastException before the ID check.
    int id;
    missingId: {
      id = R.ViewIds.tvInmeetingTip;
      TextView tvInmeetingTip = rootView.findViewById(id);
      if (tvInmeetingTip == null) {
        break missingId;
      }

      // rootView and llTipLayout are the same object, passed twice so both fields refer to the
      // root.
      return new WmPanelInmeetingTipBinding((LinearLayout) rootView, llTipLayout, tvInmeetingTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
