/*
 * Binds the URL image viewer layout, a ConstraintLayout root with a download button, a watermark
 * container, a more button, a page number label and a pager, to typed fields. inflate creates the
 * views from the layout resource and passes the root to bind. bind uses the root itself as
 * contentLayout and looks up the five remaining children by id. It returns a binding only when all
 * five are found, and throws on the first missing one.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.longi.meixin.product.R;
import com.drarezo.session.widget.ImageOptionButton;
import com.drarezo.widget.McButton;
import com.drarezo.widget.McViewPager;
import com.branoro.widget.watermark.WaterContainer;

public final class PSessionActivityUrlImageViewerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The same object as rootView, not a separate child. bind fills both fields from the one root
   * view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final McButton downloadButton;

  /**
   * A WaterContainer found under the id mask; bind casts the found view to that class.
   */
  @NonNull
  public final WaterContainer mask;

  @NonNull
  public final ImageOptionButton moreButton;

  @NonNull
  public final TextView pagerNumber;

  @NonNull
  public final McViewPager viewPager;

  public PSessionActivityUrlImageViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull McButton downloadButton,
      @NonNull WaterContainer mask, @NonNull ImageOptionButton moreButton,
      @NonNull TextView pagerNumber, @NonNull McViewPager viewPager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.downloadButton = downloadButton;
    this.mask = mask;
    this.moreButton = moreButton;
    this.pagerNumber = pagerNumber;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionActivityUrlImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionActivityUrlImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below attaches the root when asked and needs
    // a non-null parent.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_activity_url_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionActivityUrlImageViewerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // No lookup is done for contentLayout, so it can never trigger the missing-view error; a
      // wrong root type fails on this cast instead.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The first id assigned inside the block, so a missing download button leaves id set to
      // download_btn for the message.
      id = R.id.download_btn;
      McButton downloadButton = (McButton) rootView.findViewById(id);
      if (downloadButton == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.mask;
      WaterContainer mask = (WaterContainer) rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.more_btn;
      ImageOptionButton moreButton = (ImageOptionButton) rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.pager_number;
      TextView pagerNumber = (TextView) rootView.findViewById(id);
      if (pagerNumber == null) {
        break missingId;
      }

      // viewpager is read from com.branoro.wrap.R, while download_btn, more_btn and pager_number
      // come from com.longi.meixin.product.R.
      id = com.branoro.wrap.R.id.viewpager;
      McViewPager viewPager = (McViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // contentLayout was already cast from the same root, so a root that got past the cast above
      // also passes this one.
      return new PSessionActivityUrlImageViewerBinding((ConstraintLayout) rootView, contentLayout,
          downloadButton, mask, moreButton, pagerNumber, viewPager);
    }
    // For example, if only the pager is missing, id holds the viewpager id and the message names
    // id/viewpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
