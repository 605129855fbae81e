/*
 * Binds the brush bubble layout: a ConstraintLayout root holding a LinearLayout content area, two
 * GridViews bound as gvColor and gvThickness, and an arrow ImageView. Both inflate overloads
 * resolve the layout and call bind, which looks the four children up in a fixed order. The binding
 * is built only when all four are present. A missing child ends the lookups at once and turns into
 * a NullPointerException naming that child's resource.
 */
package com.tencent.wemeet.module.screenshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.screenshare.R;

public final class WmLayoutBrushBubbleWindowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final GridView gvColor;

  @NonNull
  public final GridView gvThickness;

  @NonNull
  public final ImageView ivArrow;

  public WmLayoutBrushBubbleWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull GridView gvColor,
      @NonNull GridView gvThickness, @NonNull ImageView ivArrow) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.gvColor = gvColor;
    this.gvThickness = gvThickness;
    this.ivArrow = ivArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLayoutBrushBubbleWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLayoutBrushBubbleWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only uses parent for layout params; attaching is
    // done explicitly below and needs parent non-null.
    View root = inflater.inflate(R.layout.wm_layout_brush_bubble_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLayoutBrushBubbleWindowBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.gvColor;
      GridView gvColor = rootView.findViewById(id);
      if (gvColor == null) {
        break missingId;
      }

      id = R.id.gvThickness;
      GridView gvThickness = rootView.findViewById(id);
      if (gvThickness == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      return new WmLayoutBrushBubbleWindowBinding((ConstraintLayout) rootView, contentLayout,
          gvColor, gvThickness, ivArrow);
    }
    // Reports the first gap in lookup order: if gvThickness and ivArrow are both absent, the
    // message names gvThickness, and ivArrow is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
