/*
 * Connects two image views of wm_icons_after_nickname_content to typed fields. Unlike a detached
 * binding, inflate adds the layout's views straight into the given parent and then binds the
 * parent itself, so the parent becomes rootView.
 */
package com.tencent.wemeet.module.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.video.R;

public final class WmIconsAfterNicknameContentBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView memberFocusIcon;

  @NonNull
  public final ImageView memberNetworkQuality;

  public WmIconsAfterNicknameContentBinding(@NonNull View rootView,
      @NonNull ImageView memberFocusIcon, @NonNull ImageView memberNetworkQuality) {
    this.rootView = rootView;
    this.memberFocusIcon = memberFocusIcon;
    this.memberNetworkQuality = memberNetworkQuality;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmIconsAfterNicknameContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand because the parent is both the inflation target and the binding root, so no
    // null form can work.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload attaches to parent and returns it; the result is ignored, and bind
    // searches the parent, which now holds the new children.
    inflater.inflate(R.layout.wm_icons_after_nickname_content, parent);
    return bind(parent);
  }

  @NonNull
  public static WmIconsAfterNicknameContentBinding bind(@NonNull View rootView) {
    // Looks up each child view; on the first missing one, reports its resource name.
    int id;
    // A failed lookup leaves id at the id just tried and breaks out past the return. Example: if
    // memberFocusIcon is found but memberNetworkQuality is not, id names memberNetworkQuality.
    missingId: {
      id = R.id.memberFocusIcon;
      ImageView memberFocusIcon = rootView.findViewById(id);
      if (memberFocusIcon == null) {
        break missingId;
      }

      id = R.id.memberNetworkQuality;
      ImageView memberNetworkQuality = rootView.findViewById(id);
      if (memberNetworkQuality == null) {
        break missingId;
      }

      return new WmIconsAfterNicknameContentBinding(rootView, memberFocusIcon, memberNetworkQuality
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
