/*
 * Binds the top-bubble layout by inflating it straight into a caller-supplied container, then
 * binding against that container. The binding's root is therefore the caller's own view, not a new
 * one, and getRoot returns it. bind finds the arrow, image and text children under that root and
 * throws if any is missing. There is no parentless inflate overload, because the views need a
 * container to land in.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmLayoutTopBubbleViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final TextView tvContent;

  public WmLayoutTopBubbleViewBinding(@NonNull View rootView, @NonNull ImageView arrow,
      @NonNull ImageView ivContent, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.ivContent = ivContent;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLayoutTopBubbleViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout is attached to it at once and it becomes the
    // binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so bind then searches parent
    // rather than a separate root view.
    inflater.inflate(R.layout.wm_layout_top_bubble_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmLayoutTopBubbleViewBinding bind(@NonNull View rootView) {
    // Each child is looked up anywhere under rootView. A missing ID throws NullPointerException
    // with the full resource name, for example one ending in id/arrow.
    ImageView arrow = (ImageView) rootView.findViewById(R.id.arrow);
    if (arrow == null) {
      String missingId = rootView.getResources().getResourceName(R.id.arrow);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    ImageView ivContent = (ImageView) rootView.findViewById(R.id.ivContent);
    if (ivContent == null) {
      String missingId = rootView.getResources().getResourceName(R.id.ivContent);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView tvContent = (TextView) rootView.findViewById(R.id.tvContent);
    if (tvContent == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvContent);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView is stored as a plain View with no cast, so any container type works as the root.
    return new WmLayoutTopBubbleViewBinding(rootView, arrow, ivContent,
        tvContent);
  }
}
