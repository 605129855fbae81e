/*
 * Binds the wm_in_meeting_item_caption_view layout, whose root is a LinearLayout with one required
 * child, tvLine. The inflate overloads create the layout and pass its root to bind, which checks
 * for tvLine and builds the binding.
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
import com.tencent.wemeet.sdk.R.ViewIds;

public final class WmInMeetingItemCaptionViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Not a separate child: bind passes the root itself here, so this and rootView refer to the same
   * view.
   */
  @NonNull
  public final LinearLayout lnMessageParent;

  @NonNull
  public final TextView tvLine;

  public WmInMeetingItemCaptionViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lnMessageParent, @NonNull TextView tvLine) {
    this.rootView = rootView;
    this.lnMessageParent = lnMessageParent;
    this.tvLine = tvLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmInMeetingItemCaptionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmInMeetingItemCaptionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_in_meeting_item_caption_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmInMeetingItemCaptionViewBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root that is not a LinearLayout fails with ClassCastException
    // before the missing-view check runs.
    LinearLayout rootView2 = (LinearLayout) rootView;
    int id;
    missingId: {
      id = ViewIds.tvLine;
      TextView tvLine = rootView.findViewById(id);
      if (tvLine == null) {
        break missingId;
      }

      return new WmInMeetingItemCaptionViewBinding((LinearLayout) rootView, rootView2, tvLine);
    }
    // Only reached when tvLine is missing, since it is the sole id looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
