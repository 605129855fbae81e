/*
 * Inflates or wraps a menu row whose LinearLayout root holds a single label text view. The inflate
 * overloads pass the new root to bind. bind requires the label to be present and the root to be a
 * LinearLayout before it builds the holder.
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
import com.tencent.wemeet.sdk.R.ViewIds;

public final class WmItemMenuViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvItemLabel;

  public WmItemMenuViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvItemLabel) {
    this.rootView = rootView;
    this.tvItemLabel = tvItemLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemMenuViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still supplies its layout params; the manual
    // addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.wm_item_menu_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemMenuViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.tvItemLabel;
      TextView tvItemLabel = (TextView) rootView.findViewById(id);
      if (tvItemLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when
      // tvItemLabel was found, so a label found under the wrong root type still fails.
      return new WmItemMenuViewBinding((LinearLayout) rootView, tvItemLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
