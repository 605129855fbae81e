/*
 * Binds a meeting repeat-frequency list item laid out in a ConstraintLayout, with an icon and
 * title and subtitle texts. Both inflate variants funnel into bind, which checks the icon, then
 * the subtitle, then the title, and builds the holder only when all are present. A missing child
 * produces a NullPointerException naming its resource id.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

/**
 * Instances are created only by bind, or directly through the public constructor if the caller
 * already holds all the views.
 */
public final class WmViewItemMeetingRepeatCheckBinding implements ViewBinding {
  /**
   * Bind casts its argument to ConstraintLayout to fill this, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRepeatFrequency;

  @NonNull
  public final TextView tvRepeatFrequencySubtitle;

  @NonNull
  public final TextView tvRepeatFrequencyTitle;

  public WmViewItemMeetingRepeatCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRepeatFrequency, @NonNull TextView tvRepeatFrequencySubtitle,
      @NonNull TextView tvRepeatFrequencyTitle) {
    this.rootView = rootView;
    this.ivRepeatFrequency = ivRepeatFrequency;
    this.tvRepeatFrequencySubtitle = tvRepeatFrequencySubtitle;
    this.tvRepeatFrequencyTitle = tvRepeatFrequencyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewItemMeetingRepeatCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmViewItemMeetingRepeatCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attachment, when requested, happens on the next lines.
    View root = inflater.inflate(R.layout.wm_view_item_meeting_repeat_check, parent, false);
    // Requesting attachment requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmViewItemMeetingRepeatCheckBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every lookup share one error path below.
    missingId: {
      id = R.ViewIds.iv_repeat_frequency;
      ImageView ivRepeatFrequency = rootView.findViewById(id);
      if (ivRepeatFrequency == null) {
        break missingId;
      }

      // The subtitle is checked before the title, so if both are missing the subtitle's id is the
      // one reported.
      id = R.ViewIds.tv_repeat_frequency_subtitle;
      TextView tvRepeatFrequencySubtitle = rootView.findViewById(id);
      if (tvRepeatFrequencySubtitle == null) {
        break missingId;
      }

      id = R.ViewIds.tv_repeat_frequency_title;
      TextView tvRepeatFrequencyTitle = rootView.findViewById(id);
      if (tvRepeatFrequencyTitle == null) {
        break missingId;
      }

      return new WmViewItemMeetingRepeatCheckBinding((ConstraintLayout) rootView,
          ivRepeatFrequency, tvRepeatFrequencySubtitle, tvRepeatFrequencyTitle);
    }
    // Translates the last assigned id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
