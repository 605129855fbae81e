/*
 * Exposes the icon and text view of a LinearLayout-rooted tips item. inflate creates the item
 * detached, attaches it only when asked, and leaves the lookups to bind. bind resolves the two
 * children by id and returns a binding that holds them together with the root.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmItemTipsOnAirTypeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTipsText;

  public WmItemTipsOnAirTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvTipsText) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTipsText = tvTipsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemTipsOnAirTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemTipsOnAirTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.wm_item_tips_on_air_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemTipsOnAirTypeBinding bind(@NonNull View rootView) {
    int id;
    // The icon is looked up before the text. Whichever is missing first leaves its id in id and
    // breaks to the error path below, so only that view is named even when both are absent.
    missingId: {
      id = R.ViewIds.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.ViewIds.tvTipsText;
      TextView tvTipsText = rootView.findViewById(id);
      if (tvTipsText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new WmItemTipsOnAirTypeBinding((LinearLayout) rootView, ivIcon, tvTipsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
