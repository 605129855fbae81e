/*
 * Binds a red dot layout whose FrameLayout root is also the redDotContainer field and holds one
 * AppCompatImageView. The inflate overloads create the layout and pass it to bind. bind casts the
 * root, then looks up the image view, and throws naming it if it is absent.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmCommonReddotViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout redDotContainer;

  @NonNull
  public final AppCompatImageView redDotImgView;

  /**
   * Stores the views unchecked; through bind, rootView and redDotContainer are always the same
   * object.
   */
  public WmCommonReddotViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout redDotContainer, @NonNull AppCompatImageView redDotImgView) {
    this.rootView = rootView;
    this.redDotContainer = redDotContainer;
    this.redDotImgView = redDotImgView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmCommonReddotViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmCommonReddotViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies layout parameters; addView attaches it
    // afterwards only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_common_reddot_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmCommonReddotViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The container is the root itself, so no lookup is made for it and it cannot be reported
      // missing. The cast runs before the lookup, so a root that is not a FrameLayout fails with
      // ClassCastException even if the image view exists.
      FrameLayout redDotContainer = (FrameLayout) rootView;

      id = R.Id.redDotImgView;
      AppCompatImageView redDotImgView = rootView.findViewById(id);
      if (redDotImgView == null) {
        break missingId;
      }

      return new WmCommonReddotViewBinding((FrameLayout) rootView, redDotContainer, redDotImgView);
    }
    // Only reachable with id equal to R.Id.redDotImgView, the single lookup in this block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
