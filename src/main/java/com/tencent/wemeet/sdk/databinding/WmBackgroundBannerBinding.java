/*
 * Gives typed access to the icon and the two text views of the background banner layout. inflate
 * adds the layout into a required parent and binds that parent as the root. bind checks the three
 * views in order and either throws, naming the first absent one, or returns a binding that holds
 * all of them.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmBackgroundBannerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvContent;

  public WmBackgroundBannerBinding(@NonNull View rootView, @NonNull ImageView imgIcon,
      @NonNull TextView tvAction, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.tvAction = tvAction;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmBackgroundBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected before inflating because the parent is both the container and the root
    // handed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_background_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static WmBackgroundBannerBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.ViewIds.imgIcon;
      ImageView imgIcon = rootView.findViewById(id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.ViewIds.tvAction;
      TextView tvAction = rootView.findViewById(id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.ViewIds.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new WmBackgroundBannerBinding(rootView, imgIcon, tvAction, tvContent);
    }
    // This is reached only by a break, so id holds the first of imgIcon, tvAction and tvContent
    // that findViewById could not find under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
