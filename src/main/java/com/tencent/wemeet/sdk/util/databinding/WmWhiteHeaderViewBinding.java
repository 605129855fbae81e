/*
 * View binding for wm_white_header_view. inflate adds the layout to the given parent, and bind
 * looks up the six header views by id inside that parent, returning a holder with one field per
 * view. bind fails with a NullPointerException naming the first id it cannot find, checked in
 * field order.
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

/**
 * Holds the views of wm_white_header_view, which is inflated straight into a caller's parent.
 * rootView is that parent, not a view of its own.
 */
public final class WmWhiteHeaderViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight1;

  @NonNull
  public final ImageView ivRight2;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvMiddle;

  @NonNull
  public final TextView tvRight;

  public WmWhiteHeaderViewBinding(@NonNull View rootView, @NonNull ImageView ivLeft, @NonNull ImageView ivRight1, @NonNull ImageView ivRight2, @NonNull TextView tvLeft, @NonNull TextView tvMiddle, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivRight1 = ivRight1;
    this.ivRight2 = ivRight2;
    this.tvLeft = tvLeft;
    this.tvMiddle = tvMiddle;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the parent that was passed to inflate or bind.
    return rootView;
  }

  @NonNull
  public static WmWhiteHeaderViewBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the id that was missing and the
    // message can name it.
    int id;
    // The labelled block is left by break as soon as one view is missing, which skips the
    // constructor call at its end.
    missingId: {
      id = R.id.ivLeft;
      ImageView ivLeft = (ImageView) rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivRight1;
      ImageView ivRight1 = (ImageView) rootView.findViewById(id);
      if (ivRight1 == null) {
        break missingId;
      }

      id = R.id.ivRight2;
      ImageView ivRight2 = (ImageView) rootView.findViewById(id);
      if (ivRight2 == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      TextView tvLeft = (TextView) rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvMiddle;
      TextView tvMiddle = (TextView) rootView.findViewById(id);
      if (tvMiddle == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = (TextView) rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      // Reached only when all six views were found.
      return new WmWhiteHeaderViewBinding(rootView, ivLeft, ivRight1, ivRight2, tvLeft, tvMiddle, tvRight);
    }
    // getResourceName gives the id's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmWhiteHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because Java callers can pass null despite the annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent given, the layout's views are attached to it, so the binding's root is the
    // parent itself.
    inflater.inflate(R.layout.wm_white_header_view, parent);
    // Lookups search the whole parent, so if it already holds a view with one of these ids, that
    // view may be found instead.
    return bind(parent);
  }
}
