/*
 * Binds the layout of a cooperation icon, whose root is a CooperationIconView holding an image, a
 * name label and a second image under the newIcon ID. inflate resolves the layout and hands the
 * root to bind. bind finds the three children in a fixed order and fails on the first one that is
 * absent, reporting its resource name; only a fully resolved set yields a binding.
 */
package com.tencent.wemeet.module.screenshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.screenshare.R;
import com.tencent.wemeet.module.screenshare.view.CooperationIconView;

public final class WmCooperationIconViewBinding implements ViewBinding {
  @NonNull
  public final CooperationIconView rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final ImageView newIcon;

  public WmCooperationIconViewBinding(@NonNull CooperationIconView rootView,
      @NonNull ImageView iv, @NonNull TextView nameTV, @NonNull ImageView newIcon) {
    this.rootView = rootView;
    this.iv = iv;
    this.nameTV = nameTV;
    this.newIcon = newIcon;
  }

  @Override
  @NonNull
  public CooperationIconView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmCooperationIconViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmCooperationIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent feeds layout params while the root stays detached; when attachToParent is true the
    // root is added next, which needs parent non-null.
    View root = inflater.inflate(R.layout.wm_cooperation_icon_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmCooperationIconViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.nameTV;
      TextView nameTV = rootView.findViewById(id);
      if (nameTV == null) {
        break missingId;
      }

      id = R.id.newIcon;
      ImageView newIcon = rootView.findViewById(id);
      if (newIcon == null) {
        break missingId;
      }

      // The root is not type-checked until this cast, so a layout whose root is another type
      // passes all lookups and then throws ClassCastException.
      return new WmCooperationIconViewBinding((CooperationIconView) rootView, iv, nameTV, newIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
