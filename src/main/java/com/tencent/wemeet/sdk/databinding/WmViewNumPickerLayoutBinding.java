/*
 * Binds the number-picker panel: a RelativeLayout containing a NumPickerView, negative and
 * positive text actions and a divider. Each inflate variant inflates the layout and hands its root
 * to bind. Bind looks up the four children in turn and constructs the holder only when every
 * lookup succeeds. A missing child stops binding with a NullPointerException naming its id.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.picker.NumPickerView;

/**
 * Holds non-null references only; a partly bound instance never leaves bind.
 */
public final class WmViewNumPickerLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final NumPickerView bottomNumPickerView;

  @NonNull
  public final TextView tvNumPickNegative;

  @NonNull
  public final TextView tvNumPickPositive;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View viewNumPickerDivider;

  public WmViewNumPickerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull NumPickerView bottomNumPickerView, @NonNull TextView tvNumPickNegative,
      @NonNull TextView tvNumPickPositive, @NonNull View viewNumPickerDivider) {
    this.rootView = rootView;
    this.bottomNumPickerView = bottomNumPickerView;
    this.tvNumPickNegative = tvNumPickNegative;
    this.tvNumPickPositive = tvNumPickPositive;
    this.viewNumPickerDivider = viewNumPickerDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewNumPickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmViewNumPickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. Passing false returns the panel's own root for
    // bind.
    View root = inflater.inflate(R.layout.wm_view_num_picker_layout, parent, false);
    // Attaching manually needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmViewNumPickerLayoutBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the throw below can report the failed one.
    int id;
    missingId: {
      id = R.ViewIds.bottom_num_picker_view;
      NumPickerView bottomNumPickerView = rootView.findViewById(id);
      if (bottomNumPickerView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_num_pick_negative;
      TextView tvNumPickNegative = rootView.findViewById(id);
      if (tvNumPickNegative == null) {
        break missingId;
      }

      id = R.ViewIds.tv_num_pick_positive;
      TextView tvNumPickPositive = rootView.findViewById(id);
      if (tvNumPickPositive == null) {
        break missingId;
      }

      id = R.ViewIds.view_num_picker_divider;
      // A plain View assignment from findViewById cannot fail the cast; only a missing id stops
      // this step.
      View viewNumPickerDivider = rootView.findViewById(id);
      if (viewNumPickerDivider == null) {
        break missingId;
      }

      // Bind requires the root to be a RelativeLayout for this cast to succeed.
      return new WmViewNumPickerLayoutBinding((RelativeLayout) rootView, bottomNumPickerView,
          tvNumPickNegative, tvNumPickPositive, viewNumPickerDivider);
    }
    // Maps the failing id to its name, such as the picker's bottom_num_picker_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
