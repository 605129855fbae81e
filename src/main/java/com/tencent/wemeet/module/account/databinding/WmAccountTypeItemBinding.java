/*
 * Finds the account type row's upgrade button, content text and type image under the row's root
 * and keeps them as fields. The pay card binding builds it from the root of its included row, and
 * it can also be inflated on its own. bind throws on the first of the three views that is missing.
 */
package com.tencent.wemeet.module.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.account.R;

/**
 * Binding for the account type row of the pay card: type icon, description and upgrade button.
 */
public final class WmAccountTypeItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnAccountInfoUpgrade;

  @NonNull
  public final TextView tvAccountInfoContent;

  @NonNull
  public final ImageView tvAccountInfoType;

  public WmAccountTypeItemBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAccountInfoUpgrade, @NonNull TextView tvAccountInfoContent, @NonNull ImageView tvAccountInfoType) {
    this.rootView = rootView;
    this.btnAccountInfoUpgrade = btnAccountInfoUpgrade;
    this.tvAccountInfoContent = tvAccountInfoContent;
    this.tvAccountInfoType = tvAccountInfoType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmAccountTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmAccountTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. The root joins it only when attachToParent is
    // true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_account_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmAccountTypeItemBinding bind(@NonNull View rootView) {
    int id;
    // btnAccountInfoUpgrade and tvAccountInfoContent are also looked up by
    // WmItemAccountInfoBinding. Each binding searches only under its own root, so the shared IDs
    // do not clash.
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

      id = R.id.tvAccountInfoType;
      ImageView tvAccountInfoType = (ImageView) rootView.findViewById(id);
      if (tvAccountInfoType == null) {
        break missingId;
      }

      // The root must be a LinearLayout, so in the pay card the view with ID llAccountTypeItem
      // must be one. If it is not, the cast throws ClassCastException.
      return new WmAccountTypeItemBinding((LinearLayout) rootView, btnAccountInfoUpgrade, tvAccountInfoContent, tvAccountInfoType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
