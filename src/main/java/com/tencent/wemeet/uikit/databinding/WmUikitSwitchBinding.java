/*
 * Binds the switch layout's switch image, loading image and state text. inflate adds these views
 * into the caller's parent and binds the parent, which becomes rootView. bind finds ivLoading,
 * ivSwitch and tvStateText in that order and throws on the first one missing.
 */
package com.tencent.wemeet.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.uikit.R;

public final class WmUikitSwitchBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * R.id.ivLoading is the same id the push button binding uses. When both layouts sit under one
   * root, each lookup returns whichever match comes first in the tree.
   */
  @NonNull
  public final AppCompatImageView ivLoading;

  @NonNull
  public final AppCompatImageView ivSwitch;

  @NonNull
  public final TextView tvStateText;

  public WmUikitSwitchBinding(@NonNull View rootView, @NonNull AppCompatImageView ivLoading,
      @NonNull AppCompatImageView ivSwitch, @NonNull TextView tvStateText) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.ivSwitch = ivSwitch;
    this.tvStateText = tvStateText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmUikitSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivLoading;
      AppCompatImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ivSwitch;
      AppCompatImageView ivSwitch = rootView.findViewById(id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.tvStateText;
      TextView tvStateText = rootView.findViewById(id);
      if (tvStateText == null) {
        break missingId;
      }

      return new WmUikitSwitchBinding(rootView, ivLoading, ivSwitch, tvStateText);
    }
    // getResourceName turns the numeric id into its full package:type/entry text, so the message
    // is readable without looking the number up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmUikitSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value of inflate is not used: with a non-null parent it is the parent itself,
    // which bind receives directly.
    inflater.inflate(R.layout.wm_uikit_switch, parent);
    return bind(parent);
  }
}
