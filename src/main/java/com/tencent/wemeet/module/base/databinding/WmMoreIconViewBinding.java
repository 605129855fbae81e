/*
 * Binds the more-icon layout by inflating it directly into a caller-supplied container and binding
 * against that container, so getRoot returns the caller's view. bind finds four children under
 * that root: the more button text, a new-tag image, a spacer and a red message badge text. Each is
 * looked up by ID, and the first one missing throws. There is no parentless inflate, because the
 * views must be added to an existing container.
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

public final class WmMoreIconViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView btnInMeetingMore;

  @NonNull
  public final ImageView ivNewTag;

  @NonNull
  public final View spacer;

  @NonNull
  public final TextView tvBottomMessageRed;

  public WmMoreIconViewBinding(@NonNull View rootView, @NonNull TextView btnInMeetingMore,
      @NonNull ImageView ivNewTag, @NonNull View spacer, @NonNull TextView tvBottomMessageRed) {
    this.rootView = rootView;
    this.btnInMeetingMore = btnInMeetingMore;
    this.ivNewTag = ivNewTag;
    this.spacer = spacer;
    this.tvBottomMessageRed = tvBottomMessageRed;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmMoreIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because it receives the inflated views and then becomes the binding's
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate form attaches the inflated views to parent and returns parent, so the lookups
    // below search the caller's container.
    inflater.inflate(R.layout.wm_more_icon_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmMoreIconViewBinding bind(@NonNull View rootView) {
    // A missing child throws NullPointerException whose message ends with the full resource name;
    // a child of another type fails the cast instead.
    TextView btnInMeetingMore = (TextView) rootView.findViewById(R.id.btnInMeetingMore);
    if (btnInMeetingMore == null) {
      String missingId = rootView.getResources().getResourceName(R.id.btnInMeetingMore);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    ImageView ivNewTag = (ImageView) rootView.findViewById(R.id.ivNewTag);
    if (ivNewTag == null) {
      String missingId = rootView.getResources().getResourceName(R.id.ivNewTag);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // spacer is kept as a plain View, so any view type with this ID is accepted and only its
    // absence fails.
    View spacer = rootView.findViewById(R.id.spacer);
    if (spacer == null) {
      String missingId = rootView.getResources().getResourceName(R.id.spacer);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView tvBottomMessageRed = (TextView) rootView.findViewById(R.id.tvBottomMessageRed);
    if (tvBottomMessageRed == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvBottomMessageRed);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is stored uncast, so the container may be any View type.
    return new WmMoreIconViewBinding(rootView, btnInMeetingMore, ivNewTag, spacer,
        tvBottomMessageRed);
  }
}
