/*
 * Binds a layout whose children are inflated straight into a caller-supplied parent, exposing a
 * dot-style and a text-style page indicator. inflate adds the layout's contents to the parent and
 * passes that parent to bind, so the binding's root is the parent itself rather than a view of its
 * own.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.base.widget.PageIndicatorDotView;
import com.tencent.wemeet.sdk.base.widget.PageIndicatorTextView;

public final class WmPageIndicatorBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final PageIndicatorDotView pageDotView;

  @NonNull
  public final PageIndicatorTextView pageTextView;

  public WmPageIndicatorBinding(@NonNull View rootView, @NonNull PageIndicatorDotView pageDotView,
      @NonNull PageIndicatorTextView pageTextView) {
    this.rootView = rootView;
    this.pageDotView = pageDotView;
    this.pageTextView = pageTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmPageIndicatorBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return and falls through to the exception below,
    // so the constructor runs only once both views are found.
    missingId: {
      id = R.id.pageDotView;
      PageIndicatorDotView pageDotView = rootView.findViewById(id);
      if (pageDotView == null) {
        break missingId;
      }

      id = R.id.pageTextView;
      PageIndicatorTextView pageTextView = rootView.findViewById(id);
      if (pageTextView == null) {
        break missingId;
      }

      return new WmPageIndicatorBinding(rootView, pageDotView, pageTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmPageIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent becomes the binding's root, so this variant cannot work without one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the children to parent, and bind then searches the whole
    // parent; an existing descendant of parent with the same id could be found first.
    inflater.inflate(R.layout.wm_page_indicator, parent);
    return bind(parent);
  }
}
