/*
 * Binds the p_start_login_href layout, a LinearLayout root with left, center and right
 * LinearLayout children, to typed fields. inflate leads to bind, which resolves the three children
 * or throws naming the first missing id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PStartLoginHrefBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout hrefLayout;

  @NonNull
  public final LinearLayout hrefCenter;

  @NonNull
  public final LinearLayout hrefLeft;

  @NonNull
  public final LinearLayout hrefRight;

  public PStartLoginHrefBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout hrefLayout,
      @NonNull LinearLayout hrefCenter, @NonNull LinearLayout hrefLeft,
      @NonNull LinearLayout hrefRight) {
    this.rootView = rootView;
    this.hrefLayout = hrefLayout;
    this.hrefCenter = hrefCenter;
    this.hrefLeft = hrefLeft;
    this.hrefRight = hrefRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PStartLoginHrefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PStartLoginHrefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through addView below, so parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.p_start_login_href, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PStartLoginHrefBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // hrefLayout is the root itself, cast before any lookup. It is therefore the same object as
      // rootView, and a root that is not a LinearLayout fails with ClassCastException before the
      // id checks run.
      LinearLayout hrefLayout = (LinearLayout) rootView;

      // Lookups run center, left, right. The first null one stops the search, and its id is the
      // one reported.
      id = R.id.login_href_center;
      LinearLayout hrefCenter = rootView.findViewById(id);
      if (hrefCenter == null) {
        break missingId;
      }

      id = R.id.login_href_left;
      LinearLayout hrefLeft = rootView.findViewById(id);
      if (hrefLeft == null) {
        break missingId;
      }

      id = R.id.login_href_right;
      LinearLayout hrefRight = rootView.findViewById(id);
      if (hrefRight == null) {
        break missingId;
      }

      // The root is cast again here, yielding the same object already held in hrefLayout.
      return new PStartLoginHrefBinding((LinearLayout) rootView, hrefLayout, hrefCenter, hrefLeft,
          hrefRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
