/*
 * Binds the stateful menu item layout, whose root is a WmMultiplyChoiceView holding a RedDotView.
 * inflate builds the tree and passes the root to bind. bind finds the red dot by id and builds the
 * holder, or throws a NullPointerException naming the id when the red dot is absent.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.reddot.RedDotView;
import com.tencent.wemeet.sdk.uikit.multiply.WmMultiplyChoiceView;

public final class WmItemMenuStatefulViewBinding implements ViewBinding {
  @NonNull
  public final WmMultiplyChoiceView rootView;

  @NonNull
  public final RedDotView redDot;

  public WmItemMenuStatefulViewBinding(@NonNull WmMultiplyChoiceView rootView,
      @NonNull RedDotView redDot) {
    this.rootView = rootView;
    this.redDot = redDot;
  }

  @Override
  @NonNull
  public WmMultiplyChoiceView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemMenuStatefulViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemMenuStatefulViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent is used only for layout params. A true
    // attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.wm_item_menu_stateful_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemMenuStatefulViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById also matches the root itself if it carries this id. The result is cast to
      // RedDotView, which throws ClassCastException on another type.
      id = R.id.redDot;
      RedDotView redDot = (RedDotView) rootView.findViewById(id);
      if (redDot == null) {
        break missingId;
      }

      return new WmItemMenuStatefulViewBinding((WmMultiplyChoiceView) rootView, redDot);
    }
    // Reached only when redDot is null, so id always holds R.id.redDot and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
