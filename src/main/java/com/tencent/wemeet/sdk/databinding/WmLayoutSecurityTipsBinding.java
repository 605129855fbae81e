/*
 * Binds the security-tips layout, a RelativeLayout holding a close ImageView, an icon ImageView
 * and a TextView, so callers reach those views through final fields. The inflate overloads inflate
 * the layout and then delegate to bind. bind resolves the three views by ID in a fixed order and
 * throws on the first one that is absent.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmLayoutSecurityTipsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnSecurityTipsClose;

  @NonNull
  public final ImageView iconSecurityTips;

  @NonNull
  public final TextView txtSecurityTips;

  public WmLayoutSecurityTipsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnSecurityTipsClose, @NonNull ImageView iconSecurityTips,
      @NonNull TextView txtSecurityTips) {
    this.rootView = rootView;
    this.btnSecurityTipsClose = btnSecurityTipsClose;
    this.iconSecurityTips = iconSecurityTips;
    this.txtSecurityTips = txtSecurityTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLayoutSecurityTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no layout parameters taken from a container, so the caller must
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLayoutSecurityTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches here. Attaching happens only through addView when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_layout_security_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLayoutSecurityTipsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.ViewIds.btnSecurityTipsClose;
      ImageView btnSecurityTipsClose = rootView.findViewById(id);
      if (btnSecurityTipsClose == null) {
        break missingId;
      }

      id = R.ViewIds.iconSecurityTips;
      ImageView iconSecurityTips = rootView.findViewById(id);
      if (iconSecurityTips == null) {
        break missingId;
      }

      id = R.ViewIds.txtSecurityTips;
      TextView txtSecurityTips = rootView.findViewById(id);
      if (txtSecurityTips == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast requires the root passed to bind
      // to be a RelativeLayout.
      return new WmLayoutSecurityTipsBinding((RelativeLayout) rootView, btnSecurityTipsClose,
          iconSecurityTips, txtSecurityTips);
    }
    // Runs only after a break, so id is the ID of the first missing view. For example, it is
    // R.ViewIds.iconSecurityTips when the close button exists but the icon does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
