/*
 * Binds the settings section item layout, a FrameLayout root holding one TextView. inflate builds
 * the tree and hands its root to bind. bind finds the section text by id and builds the holder, or
 * throws a NullPointerException naming the id if it is absent.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmItemSettingsSectionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView sectionText;

  public WmItemSettingsSectionBinding(@NonNull FrameLayout rootView,
      @NonNull TextView sectionText) {
    this.rootView = rootView;
    this.sectionText = sectionText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemSettingsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemSettingsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; parent serves only for layout params. A true
    // attachToParent requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.wm_item_settings_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemSettingsSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sectionText;
      TextView sectionText = (TextView) rootView.findViewById(id);
      if (sectionText == null) {
        break missingId;
      }

      // The FrameLayout cast runs after the lookup, so a wrong root type throws ClassCastException
      // only when sectionText was found.
      return new WmItemSettingsSectionBinding((FrameLayout) rootView, sectionText);
    }
    // Reached only when sectionText is missing, so id is always R.id.sectionText here.
    // getResourceName turns it into the package:type/entry text in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
