/*
 * Binds a LinearLayout root holding an arrow image and a tip text. The layout is inflated
 * detached, optionally added to a parent, and then checked by bind for both child views. A missing
 * child stops binding with an exception that names it.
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

public final class WmPopupContentWithArrowLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView downArrow;

  @NonNull
  public final TextView tipText;

  public WmPopupContentWithArrowLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView downArrow, @NonNull TextView tipText) {
    this.rootView = rootView;
    this.downArrow = downArrow;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmPopupContentWithArrowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_* attributes have no parent to build
    // LayoutParams from, so they are not applied until some container sets its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmPopupContentWithArrowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to create LayoutParams. Attaching is done by hand so
    // that this call returns the layout's own root; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.wm_popup_content_with_arrow_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmPopupContentWithArrowLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.down_arrow;
      ImageView downArrow = rootView.findViewById(id);
      if (downArrow == null) {
        break missingId;
      }

      id = R.ViewIds.tip_text;
      TextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      // The layout's top view must be a LinearLayout, or this cast throws ClassCastException.
      return new WmPopupContentWithArrowLayoutBinding((LinearLayout) rootView, downArrow, tipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
