/*
 * Holds a ConstraintLayout root and five children reached by id: four text views and one image
 * view. inflate builds the layout, optionally adds it to a parent and passes the new root to bind,
 * and bind can also wrap an existing view. Lookups run in a fixed order, and the first missing id
 * ends them with a NullPointerException carrying its resource name. A returned binding therefore
 * has every field set.
 */
package com.tencent.wemeet.module.schedulemeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.schedulemeeting.R;

public final class WmScheduleStepsViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView descStepOne;

  @NonNull
  public final TextView descStepTwo;

  @NonNull
  public final ImageView iconNext;

  @NonNull
  public final TextView iconStepOne;

  @NonNull
  public final TextView iconStepTwo;

  public WmScheduleStepsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descStepOne, @NonNull TextView descStepTwo, @NonNull ImageView iconNext,
      @NonNull TextView iconStepOne, @NonNull TextView iconStepTwo) {
    this.rootView = rootView;
    this.descStepOne = descStepOne;
    this.descStepTwo = descStepTwo;
    this.iconNext = iconNext;
    this.iconStepOne = iconStepOne;
    this.iconStepTwo = iconStepTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmScheduleStepsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built without parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmScheduleStepsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params during inflation, and the add happens below.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.wm_schedule_steps_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmScheduleStepsViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a break leaves id at the view that was not found.
    missingId: {
      id = R.id.descStepOne;
      TextView descStepOne = (TextView) rootView.findViewById(id);
      if (descStepOne == null) {
        break missingId;
      }

      id = R.id.descStepTwo;
      TextView descStepTwo = (TextView) rootView.findViewById(id);
      if (descStepTwo == null) {
        break missingId;
      }

      id = R.id.iconNext;
      ImageView iconNext = (ImageView) rootView.findViewById(id);
      if (iconNext == null) {
        break missingId;
      }

      id = R.id.iconStepOne;
      TextView iconStepOne = (TextView) rootView.findViewById(id);
      if (iconStepOne == null) {
        break missingId;
      }

      id = R.id.iconStepTwo;
      TextView iconStepTwo = (TextView) rootView.findViewById(id);
      if (iconStepTwo == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all five lookups succeed, and any other
      // root type fails with a ClassCastException.
      return new WmScheduleStepsViewBinding((ConstraintLayout) rootView, descStepOne, descStepTwo,
          iconNext, iconStepOne, iconStepTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
