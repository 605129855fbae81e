/*
 * Holds the two TextViews of the wm_home_meeting_item_title layout under its LinearLayout root.
 * Both inflate overloads create the layout with its own root and hand it to bind. bind checks
 * tv_day first and tv_mon_week second, and throws naming whichever is absent first.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmHomeMeetingItemTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvMonWeek;

  public WmHomeMeetingItemTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDay,
      @NonNull TextView tvMonWeek) {
    this.rootView = rootView;
    this.tvDay = tvDay;
    this.tvMonWeek = tvMonWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmHomeMeetingItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmHomeMeetingItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout parameters; attaching happens
    // through the addView below. That step requires parent to be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.wm_home_meeting_item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmHomeMeetingItemTitleBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.ViewIds.tv_day;
      TextView tvDay = rootView.findViewById(id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.ViewIds.tv_mon_week;
      TextView tvMonWeek = rootView.findViewById(id);
      if (tvMonWeek == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root fails with
      // ClassCastException even when both text views exist.
      return new WmHomeMeetingItemTitleBinding((LinearLayout) rootView, tvDay, tvMonWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
