/*
 * Wraps the webinar panelist item layout, whose root is a WebinarPanelistItemView with no child
 * views bound separately. inflate creates the root unattached, adds it to parent only on request,
 * and passes it to bind, which rejects null and casts.
 */
package com.tencent.wemeet.module.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.member.R;
import com.tencent.wemeet.module.member.view.webinar.WebinarPanelistItemView;

public final class WmWebinarPanelistItemBinding implements ViewBinding {
  @NonNull
  public final WebinarPanelistItemView rootView;

  public WmWebinarPanelistItemBinding(@NonNull WebinarPanelistItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public WebinarPanelistItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmWebinarPanelistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmWebinarPanelistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only supplies layout parameters. The attach is left to
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wm_webinar_panelist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmWebinarPanelistItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another class makes this cast throw a ClassCastException.
    return new WmWebinarPanelistItemBinding((WebinarPanelistItemView) rootView);
  }
}
