/*
 * Binds the view-pager layout, whose ConstraintLayout root also serves as freeGrowUpParentF, so
 * both fields hold the same view. Inside the root, bind finds an IndicatorView, an ImageView and a
 * MenuViewPager by ID and throws on the first one that is missing. The inflate overloads create
 * the tree and send it through bind, so the constructor is not the only source of checked
 * bindings.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.base.widget.actionsheet2.widget.IndicatorView;
import com.tencent.wemeet.sdk.base.widget.actionsheet2.widget.MenuViewPager;

public final class WmLayoutVpSweetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout freeGrowUpParentF;

  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final ImageView point;

  @NonNull
  public final MenuViewPager vp;

  public WmLayoutVpSweetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout freeGrowUpParentF, @NonNull IndicatorView indicatorView,
      @NonNull ImageView point, @NonNull MenuViewPager vp) {
    this.rootView = rootView;
    this.freeGrowUpParentF = freeGrowUpParentF;
    this.indicatorView = indicatorView;
    this.point = point;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLayoutVpSweetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLayoutVpSweetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is added afterwards only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.wm_layout_vp_sweet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLayoutVpSweetBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException before any missing child is reported.
    ConstraintLayout freeGrowUpParentF = (ConstraintLayout) rootView;

    // A missing ID throws a NullPointerException whose message ends with the full resource name,
    // so the first absent view among indicatorView, point and vp is the one named.
    IndicatorView indicatorView = (IndicatorView) rootView.findViewById(R.id.indicatorView);
    if (indicatorView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.indicatorView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    ImageView point = (ImageView) rootView.findViewById(R.id.point);
    if (point == null) {
      String missingId = rootView.getResources().getResourceName(R.id.point);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    MenuViewPager vp = (MenuViewPager) rootView.findViewById(R.id.vp);
    if (vp == null) {
      String missingId = rootView.getResources().getResourceName(R.id.vp);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new WmLayoutVpSweetBinding((ConstraintLayout) rootView, freeGrowUpParentF, indicatorView,
        point, vp);
  }
}
