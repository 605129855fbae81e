/*
 * Binds the p_favorites_activity_detail layout to a holder of direct references. Its
 * ConstraintLayout root holds an avatar, name and date texts, a nested scroll view and two frame
 * containers. inflate creates the layout and passes the root to bind, which resolves avatar,
 * content_container, date_tv, name_tv, no_scroll_container and scroll_view in that order. The
 * first null lookup halts binding and raises a NullPointerException with that id's name. Otherwise
 * the holder is built with the root cast to ConstraintLayout.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.branoro.wrap.R;

public final class PFavoritesActivityDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final AppCompatTextView dateTv;

  @NonNull
  public final AppCompatTextView nameTv;

  @NonNull
  public final FrameLayout noScrollContainer;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Only assigns the root and the six views; the checks live in bind.
   */
  public PFavoritesActivityDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatar, @NonNull FrameLayout contentContainer,
      @NonNull AppCompatTextView dateTv, @NonNull AppCompatTextView nameTv,
      @NonNull FrameLayout noScrollContainer, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.contentContainer = contentContainer;
    this.dateTv = dateTv;
    this.nameTv = nameTv;
    this.noScrollContainer = noScrollContainer;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PFavoritesActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PFavoritesActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind needs; the parent
    // only supplies layout params.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_favorites_activity_detail, parent, false);
    // parent has to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PFavoritesActivityDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves the block with id unchanged, so later lookups are skipped and the throw
    // reports the first absent view.
    missingId: {
      id = R.id.avatar;
      AppCompatImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      // Ids come from three R classes, so a view in the layout under any other id would not be
      // found.
      id = com.longi.meixin.product.R.id.date_tv;
      AppCompatTextView dateTv = rootView.findViewById(id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      AppCompatTextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = com.longi.meixin.product.R.id.no_scroll_container;
      FrameLayout noScrollContainer = rootView.findViewById(id);
      if (noScrollContainer == null) {
        break missingId;
      }

      id = com.longi.meixin.product.R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new PFavoritesActivityDetailBinding((ConstraintLayout) rootView, avatar,
          contentContainer, dateTv, nameTv, noScrollContainer, scrollView);
    }
    // Runs only after a break and converts the int id to a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
