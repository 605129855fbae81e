/*
 * Collects the arrow ImageView, two WMIconImageButtons, the bubble FrameLayout, a WMTextLink and a
 * TextView of the wm_uikit_popup_view layout into final fields. bind fetches them in field order
 * from the given root and constructs the holder only when none is missing; otherwise it throws a
 * NullPointerException carrying the resource name of the first missing ID. inflate attaches the
 * layout to a required parent and binds against that parent, which then serves as getRoot.
 */
package com.tencent.wemeet.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.uikit.R;
import com.tencent.wemeet.uikit.widget.button.WMIconImageButton;
import com.tencent.wemeet.uikit.widget.text.WMTextLink;

public final class WmUikitPopupViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivArrow;

  /**
   * ivClose and ivIcon share the WMIconImageButton type and are adjacent constructor parameters,
   * so only their order there keeps each field on its own view.
   */
  @NonNull
  public final WMIconImageButton ivClose;

  @NonNull
  public final WMIconImageButton ivIcon;

  @NonNull
  public final FrameLayout popupBubbleLayout;

  @NonNull
  public final WMTextLink tvKnown;

  @NonNull
  public final TextView tvText;

  public WmUikitPopupViewBinding(@NonNull View rootView, @NonNull ImageView ivArrow,
      @NonNull WMIconImageButton ivClose, @NonNull WMIconImageButton ivIcon,
      @NonNull FrameLayout popupBubbleLayout, @NonNull WMTextLink tvKnown,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.popupBubbleLayout = popupBubbleLayout;
    this.tvKnown = tvKnown;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmUikitPopupViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.ivArrow;
      ImageView ivArrow = (ImageView) rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.ViewIds.ivClose;
      WMIconImageButton ivClose = (WMIconImageButton) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.ViewIds.ivIcon;
      WMIconImageButton ivIcon = (WMIconImageButton) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.ViewIds.popupBubbleLayout;
      FrameLayout popupBubbleLayout = (FrameLayout) rootView.findViewById(id);
      if (popupBubbleLayout == null) {
        break missingId;
      }

      id = R.ViewIds.tvKnown;
      WMTextLink tvKnown = (WMTextLink) rootView.findViewById(id);
      if (tvKnown == null) {
        break missingId;
      }

      id = R.ViewIds.tvText;
      TextView tvText = (TextView) rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      return new WmUikitPopupViewBinding(rootView, ivArrow, ivClose, ivIcon, popupBubbleLayout,
          tvKnown, tvText);
    }
    // id was assigned from a view ID just before the failed lookup, so the name reported is that
    // view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmUikitPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_uikit_popup_view, parent);
    // Lookups cover every descendant of parent, so a view already in parent with one of these IDs
    // may be found before the newly inflated one.
    return WmUikitPopupViewBinding.bind(parent);
  }
}
