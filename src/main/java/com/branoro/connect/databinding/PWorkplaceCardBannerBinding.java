/*
 * Binds the views of p_workplace_card_banner and uses the parent container as the binding's root
 * rather than a view of its own. inflate adds the layout's views into the given parent and then
 * binds against that parent, so getRoot returns the caller's container.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.longi.meixin.product.R;
import com.drarezo.session.widget.ChatBubbleLayout;
import com.branoro.widget.banner.BannerViewOne;

public final class PWorkplaceCardBannerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final BannerViewOne bannerView;

  @NonNull
  public final ChatBubbleLayout bannerLayout;

  @NonNull
  public final LinearLayout indicatorLayout;

  public PWorkplaceCardBannerBinding(@NonNull View rootView, @NonNull BannerViewOne bannerView,
      @NonNull ChatBubbleLayout bannerLayout, @NonNull LinearLayout indicatorLayout) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.bannerLayout = bannerLayout;
    this.indicatorLayout = indicatorLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PWorkplaceCardBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is annotated non-null, but this check turns a null parent into a
    // NullPointerException with the message parent before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, which is why bind receives
    // parent instead of the returned view.
    inflater.inflate(com.branoro.connect.R.layout.p_workplace_card_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static PWorkplaceCardBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids come from three R classes: banner and banner_layout from the imported one, indicator
      // from the wrap R, and the layout itself from the connect R.
      id = R.id.banner;
      BannerViewOne bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      ChatBubbleLayout bannerLayout = rootView.findViewById(id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.indicator;
      LinearLayout indicatorLayout = rootView.findViewById(id);
      if (indicatorLayout == null) {
        break missingId;
      }

      // rootView is whatever view was passed in and is never cast, so any View type is accepted as
      // the root.
      return new PWorkplaceCardBannerBinding(rootView, bannerView, bannerLayout, indicatorLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
