/*
 * Wraps the payment header layout, which holds back, close and refresh image buttons and a title
 * text, and gives a typed field for each. Callers either inflate the layout through one of the two
 * inflate methods, both of which end in bind, or pass an already inflated view to bind. Bind looks
 * up each child by id in a fixed order. It constructs the holder only once all four are found;
 * otherwise it throws, naming the first id that was absent.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

/**
 * Immutable holder: every field is final and is set once by the constructor, which bind calls only
 * after all its lookups succeed.
 */
public final class WmUnipayViewHeaderBinding implements ViewBinding {
  /**
   * Top of the inflated tree. Bind casts its argument to LinearLayout to fill this field, so
   * binding a view of any other type fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton midasHeaderBack;

  @NonNull
  public final ImageButton midasHeaderClose;

  @NonNull
  public final ImageButton midasHeaderRefresh;

  @NonNull
  public final TextView midasHeaderTitle;

  public WmUnipayViewHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton midasHeaderBack, @NonNull ImageButton midasHeaderClose,
      @NonNull ImageButton midasHeaderRefresh, @NonNull TextView midasHeaderTitle) {
    this.rootView = rootView;
    this.midasHeaderBack = midasHeaderBack;
    this.midasHeaderClose = midasHeaderClose;
    this.midasHeaderRefresh = midasHeaderRefresh;
    this.midasHeaderTitle = midasHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is detached and the caller must add getRoot() to
   * a view hierarchy itself.
   */
  @NonNull
  public static WmUnipayViewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmUnipayViewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attaching, so the inflater returns the layout's own root
    // rather than the parent. The parent, when given, is still used to build the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.wm_unipay_view_header, parent, false);
    // Attaching is done by hand. When attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses findViewById, which searches rootView itself and all its descendants.
   */
  @NonNull
  public static WmUnipayViewHeaderBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error after the block can name whichever
    // lookup failed.
    int id;
    // Any break leaves this labeled block and falls through to the throw. Only full success
    // returns from inside it.
    missingId: {
      id = R.ViewIds.midas_header_back;
      ImageButton midasHeaderBack = rootView.findViewById(id);
      if (midasHeaderBack == null) {
        break missingId;
      }

      id = R.ViewIds.midas_header_close;
      ImageButton midasHeaderClose = rootView.findViewById(id);
      if (midasHeaderClose == null) {
        break missingId;
      }

      id = R.ViewIds.midas_header_refresh;
      ImageButton midasHeaderRefresh = rootView.findViewById(id);
      if (midasHeaderRefresh == null) {
        break missingId;
      }

      id = R.ViewIds.midas_header_title;
      TextView midasHeaderTitle = rootView.findViewById(id);
      if (midasHeaderTitle == null) {
        break missingId;
      }

      return new WmUnipayViewHeaderBinding((LinearLayout) rootView, midasHeaderBack,
          midasHeaderClose, midasHeaderRefresh, midasHeaderTitle);
    }
    // getResourceName turns the int id back into its package:type/name form for the message. For
    // example, if the title is missing, the message names the midas_header_title id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
