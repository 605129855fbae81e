/*
 * Wraps a header bar layout under a RelativeLayout root, with image, text and container views
 * named for its left, middle and right areas. inflate builds the root and optionally attaches it
 * to a parent, then bind looks up all twelve child views by id in a fixed order and builds the
 * binding from them. The first lookup that returns null ends the search, and an exception names
 * that id. Callers then reach each area through the fields instead of searching the tree.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmHeaderViewBinding implements ViewBinding {
  /**
   * The layout root; getRoot returns it, and bind obtains it by casting the view it is given
   * rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final RelativeLayout layoutLeft;

  @NonNull
  public final FrameLayout leftContainer;

  @NonNull
  public final RelativeLayout middleContainer;

  @NonNull
  public final ConstraintLayout rightContainer;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvMiddle;

  @NonNull
  public final TextView tvMiddleBottomSub;

  @NonNull
  public final TextView tvMiddleSub;

  @NonNull
  public final TextView tvOnlyLeft;

  @NonNull
  public final TextView tvRight;

  /**
   * Takes already-found views in the same order as the fields and stores them unchanged; bind
   * supplies each argument from a lookup, so calling it directly bypasses the missing-view check.
   */
  public WmHeaderViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLeft,
      @NonNull ImageView ivRight, @NonNull RelativeLayout layoutLeft,
      @NonNull FrameLayout leftContainer, @NonNull RelativeLayout middleContainer,
      @NonNull ConstraintLayout rightContainer, @NonNull TextView tvLeft,
      @NonNull TextView tvMiddle, @NonNull TextView tvMiddleBottomSub,
      @NonNull TextView tvMiddleSub, @NonNull TextView tvOnlyLeft, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.layoutLeft = layoutLeft;
    this.leftContainer = leftContainer;
    this.middleContainer = middleContainer;
    this.rightContainer = rightContainer;
    this.tvLeft = tvLeft;
    this.tvMiddle = tvMiddle;
    this.tvMiddleBottomSub = tvMiddleBottomSub;
    this.tvMiddleSub = tvMiddleSub;
    this.tvOnlyLeft = tvOnlyLeft;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false leaves the header detached; the caller must add getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; attachment is done separately, so the
    // binding always wraps the header root and never the parent.
    View root = inflater.inflate(R.layout.wm_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmHeaderViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow field order; for example, with tvMiddle and tvRight both absent, id holds
      // R.id.tvMiddle at the break, so the message names tvMiddle and tvRight is never searched.
      id = R.id.ivLeft;
      ImageView ivLeft = rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.layoutLeft;
      RelativeLayout layoutLeft = rootView.findViewById(id);
      if (layoutLeft == null) {
        break missingId;
      }

      id = R.id.leftContainer;
      FrameLayout leftContainer = rootView.findViewById(id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.middleContainer;
      RelativeLayout middleContainer = rootView.findViewById(id);
      if (middleContainer == null) {
        break missingId;
      }

      // rightContainer is looked up as a ConstraintLayout, unlike the two RelativeLayout areas and
      // the FrameLayout leftContainer found above.
      id = R.id.rightContainer;
      ConstraintLayout rightContainer = rootView.findViewById(id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      TextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvMiddle;
      TextView tvMiddle = rootView.findViewById(id);
      if (tvMiddle == null) {
        break missingId;
      }

      id = R.id.tvMiddleBottomSub;
      TextView tvMiddleBottomSub = rootView.findViewById(id);
      if (tvMiddleBottomSub == null) {
        break missingId;
      }

      id = R.id.tvMiddleSub;
      TextView tvMiddleSub = rootView.findViewById(id);
      if (tvMiddleSub == null) {
        break missingId;
      }

      id = R.id.tvOnlyLeft;
      TextView tvOnlyLeft = rootView.findViewById(id);
      if (tvOnlyLeft == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      // Reached only once all twelve lookups return views; the cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new WmHeaderViewBinding((RelativeLayout) rootView, ivLeft, ivRight, layoutLeft,
          leftContainer, middleContainer, rightContainer, tvLeft, tvMiddle, tvMiddleBottomSub,
          tvMiddleSub, tvOnlyLeft, tvRight);
    }
    // id holds the last id assigned before the break, which is the missing one, and
    // getResourceName gives its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
