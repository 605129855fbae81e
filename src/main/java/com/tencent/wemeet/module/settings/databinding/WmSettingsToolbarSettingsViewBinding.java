/*
 * Gives typed access to a toolbar settings entry whose root is a SettingsIconView holding two
 * image views and three text views. inflate builds the layout from its resource and passes the
 * root to bind. bind looks up each of the five children in order, then either returns a filled
 * binding or throws NullPointerException naming the first id it did not find.
 */
package com.tencent.wemeet.module.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.settings.R;
import com.tencent.wemeet.module.settings.view.SettingsIconView;

public final class WmSettingsToolbarSettingsViewBinding implements ViewBinding {
  @NonNull
  public final SettingsIconView rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView limitFreeTv;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final ImageView newIcon;

  @NonNull
  public final TextView unReadCount;

  public WmSettingsToolbarSettingsViewBinding(@NonNull SettingsIconView rootView,
      @NonNull ImageView iv, @NonNull TextView limitFreeTv, @NonNull TextView nameTV,
      @NonNull ImageView newIcon, @NonNull TextView unReadCount) {
    this.rootView = rootView;
    this.iv = iv;
    this.limitFreeTv = limitFreeTv;
    this.nameTV = nameTV;
    this.newIcon = newIcon;
    this.unReadCount = unReadCount;
  }

  @Override
  @NonNull
  public SettingsIconView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmSettingsToolbarSettingsViewBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order. For example, with iv present but limitFreeTv and unReadCount
      // both missing, the error names limitFreeTv.
      id = R.ViewIds.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.ViewIds.limitFreeTv;
      TextView limitFreeTv = rootView.findViewById(id);
      if (limitFreeTv == null) {
        break missingId;
      }

      id = R.ViewIds.nameTV;
      TextView nameTV = rootView.findViewById(id);
      if (nameTV == null) {
        break missingId;
      }

      id = R.ViewIds.newIcon;
      ImageView newIcon = rootView.findViewById(id);
      if (newIcon == null) {
        break missingId;
      }

      id = R.ViewIds.unReadCount;
      TextView unReadCount = rootView.findViewById(id);
      if (unReadCount == null) {
        break missingId;
      }

      // The root cast means bind accepts only a SettingsIconView as the layout's top element; any
      // other view there throws ClassCastException.
      return new WmSettingsToolbarSettingsViewBinding((SettingsIconView) rootView, iv, limitFreeTv,
          nameTV, newIcon, unReadCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmSettingsToolbarSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmSettingsToolbarSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params here; the conditional add below attaches the
    // view. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.wm_settings_toolbar_settings_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
