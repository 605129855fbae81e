/*
 * Holds typed references to the five views of the wm_black_header_view layout: two image views and
 * three text views. The layout is inflated straight into a caller-supplied parent, and that parent
 * then becomes the binding's root, so getRoot returns the parent rather than a view owned by the
 * layout. bind looks each child up by id in a fixed order and fails on the first one it cannot
 * find.
 */
package com.tencent.wemeet.sdk.util.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.util.R;

public final class WmBlackHeaderViewBinding implements ViewBinding {
  /**
   * Whatever view was passed to bind; when the binding comes from inflate, this is the parent
   * group and not a view from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivLeft1;

  @NonNull
  public final ImageView ivLeft2;

  @NonNull
  public final TextView tvMiddleBottom;

  @NonNull
  public final TextView tvMiddleTop;

  @NonNull
  public final TextView tvRight;

  public WmBlackHeaderViewBinding(@NonNull View rootView, @NonNull ImageView ivLeft1,
      @NonNull ImageView ivLeft2, @NonNull TextView tvMiddleBottom, @NonNull TextView tvMiddleTop,
      @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.ivLeft1 = ivLeft1;
    this.ivLeft2 = ivLeft2;
    this.tvMiddleBottom = tvMiddleBottom;
    this.tvMiddleTop = tvMiddleTop;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmBlackHeaderViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup leaves its id in id and breaks out of this block, so the code after it
    // reports exactly the first missing view; a full success returns from inside the block.
    missingId: {
      id = R.id.ivLeft1;
      ImageView ivLeft1 = (ImageView) rootView.findViewById(id);
      if (ivLeft1 == null) {
        break missingId;
      }

      id = R.id.ivLeft2;
      ImageView ivLeft2 = (ImageView) rootView.findViewById(id);
      if (ivLeft2 == null) {
        break missingId;
      }

      id = R.id.tvMiddleBottom;
      TextView tvMiddleBottom = (TextView) rootView.findViewById(id);
      if (tvMiddleBottom == null) {
        break missingId;
      }

      id = R.id.tvMiddleTop;
      TextView tvMiddleTop = (TextView) rootView.findViewById(id);
      if (tvMiddleTop == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = (TextView) rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      return new WmBlackHeaderViewBinding(rootView, ivLeft1, ivLeft2, tvMiddleBottom, tvMiddleTop,
          tvRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmBlackHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater adds the layout's views to parent;
    // the returned view is ignored and the children are found by searching parent, so their ids
    // must be unique within it.
    inflater.inflate(R.layout.wm_black_header_view, parent);
    return bind(parent);
  }
}
