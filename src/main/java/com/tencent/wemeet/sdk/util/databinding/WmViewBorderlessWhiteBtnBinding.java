/*
 * Collects two divider views and a content TextView from under one root, wrapping each divider in
 * its own WmViewDividerBinding. inflate adds the layout's views into the given parent and binds
 * the parent, so the parent is rootView. bind checks each id in turn and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.tencent.wemeet.sdk.util.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.util.R;

public final class WmViewBorderlessWhiteBtnBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Nested binding whose root is the view found under the bottomDivider id; topDivider is built
   * the same way.
   */
  @NonNull
  public final WmViewDividerBinding bottomDivider;

  @NonNull
  public final WmViewDividerBinding topDivider;

  @NonNull
  public final TextView tvContent;

  public WmViewBorderlessWhiteBtnBinding(@NonNull View rootView,
      @NonNull WmViewDividerBinding bottomDivider, @NonNull WmViewDividerBinding topDivider,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.topDivider = topDivider;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewBorderlessWhiteBtnBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_view_borderless_white_btn, parent);
    return bind(parent);
  }

  @NonNull
  public static WmViewBorderlessWhiteBtnBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.ViewIds.bottomDivider;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }
      // WmViewDividerBinding.bind only rejects null, which the check above has already ruled out,
      // so wrapping cannot fail here.
      WmViewDividerBinding binding_bottomDivider = WmViewDividerBinding.bind(bottomDivider);

      id = R.ViewIds.topDivider;
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }
      WmViewDividerBinding binding_topDivider = WmViewDividerBinding.bind(topDivider);

      // tvContent is looked up last, so if both it and a divider are absent, the divider's id is
      // the one reported.
      id = R.ViewIds.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new WmViewBorderlessWhiteBtnBinding(rootView, binding_bottomDivider,
          binding_topDivider, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
