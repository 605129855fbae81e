/*
 * Binds the wm_layout_number_stepper_picker layout to typed fields. Its RelativeLayout root holds
 * a StepperView, a description text, negative and positive text views and a divider. inflate
 * builds the tree and calls bind, which looks up the five children in field order. bind throws
 * NullPointerException naming the first absent id.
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
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.picker.StepperView;

public final class WmLayoutNumberStepperPickerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final StepperView stepper;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvNumPickNegative;

  @NonNull
  public final TextView tvNumPickPositive;

  /**
   * Typed as plain View, so a view of any class under view_num_picker_divider satisfies bind.
   */
  @NonNull
  public final View viewNumPickerDivider;

  public WmLayoutNumberStepperPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull StepperView stepper, @NonNull TextView tvDescription,
      @NonNull TextView tvNumPickNegative, @NonNull TextView tvNumPickPositive,
      @NonNull View viewNumPickerDivider) {
    this.rootView = rootView;
    this.stepper = stepper;
    this.tvDescription = tvDescription;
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
  public static WmLayoutNumberStepperPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLayoutNumberStepperPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters. Attaching happens afterwards, by hand, and
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_layout_number_stepper_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLayoutNumberStepperPickerBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    missingId: {
      id = R.ViewIds.stepper;
      // The lookup result is cast to StepperView, so a view of another class under this id throws
      // ClassCastException instead of taking the missing-id path.
      StepperView stepper = rootView.findViewById(id);
      if (stepper == null) {
        break missingId;
      }

      id = R.ViewIds.tvDescription;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      // These resource ids use snake_case names while the fields are camelCase. The exception
      // message contains the resource name, such as tv_num_pick_negative, not the field name.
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
      View viewNumPickerDivider = rootView.findViewById(id);
      if (viewNumPickerDivider == null) {
        break missingId;
      }

      // The root is cast without a check, so a top view that is not a RelativeLayout throws
      // ClassCastException here.
      return new WmLayoutNumberStepperPickerBinding((RelativeLayout) rootView, stepper,
          tvDescription, tvNumPickNegative, tvNumPickPositive, viewNumPickerDivider);
    }
    // If only the divider is missing, id holds view_num_picker_divider and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
