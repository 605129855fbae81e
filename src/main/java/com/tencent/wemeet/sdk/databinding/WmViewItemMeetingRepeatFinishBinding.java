/*
 * Binds the list item for a meeting's repeat-end option: a ConstraintLayout holding an icon plus
 * title and subtitle texts. The layout can be inflated detached or attached, or bound from a view
 * inflated elsewhere. Every path goes through bind, which stops at the first absent id and throws
 * with that id's name.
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
 * Fields are final and public, so callers read the child views directly with no further lookup.
 */
public final class WmViewItemMeetingRepeatFinishBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under iv_finish_repeat; bind checks it first.
   */
  @NonNull
  public final ImageView ivFinishRepeat;

  @NonNull
  public final TextView tvFinishRepeatSubtitle;

  @NonNull
  public final TextView tvFinishRepeatTitle;

  public WmViewItemMeetingRepeatFinishBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFinishRepeat, @NonNull TextView tvFinishRepeatSubtitle,
      @NonNull TextView tvFinishRepeatTitle) {
    this.rootView = rootView;
    this.ivFinishRepeat = ivFinishRepeat;
    this.tvFinishRepeatSubtitle = tvFinishRepeatSubtitle;
    this.tvFinishRepeatTitle = tvFinishRepeatTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewItemMeetingRepeatFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached binding; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmViewItemMeetingRepeatFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root rather than the parent, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.wm_view_item_meeting_repeat_finish, parent, false);
    // When true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmViewItemMeetingRepeatFinishBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here and falls to the shared throw below.
    missingId: {
      id = R.ViewIds.iv_finish_repeat;
      ImageView ivFinishRepeat = rootView.findViewById(id);
      if (ivFinishRepeat == null) {
        break missingId;
      }

      id = R.ViewIds.tv_finish_repeat_subtitle;
      TextView tvFinishRepeatSubtitle = rootView.findViewById(id);
      if (tvFinishRepeatSubtitle == null) {
        break missingId;
      }

      id = R.ViewIds.tv_finish_repeat_title;
      TextView tvFinishRepeatTitle = rootView.findViewById(id);
      if (tvFinishRepeatTitle == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so a wrong root type surfaces as
      // ClassCastException, not as a missing-id error.
      return new WmViewItemMeetingRepeatFinishBinding((ConstraintLayout) rootView, ivFinishRepeat,
          tvFinishRepeatSubtitle, tvFinishRepeatTitle);
    }
    // Builds the error text from the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
