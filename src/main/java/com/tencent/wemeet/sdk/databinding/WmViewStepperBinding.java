/*
 * Inflates or wraps a stepper layout and keeps typed references to its LinearLayout root, an
 * EditText and two EventImageView children. Both inflate overloads end in bind, which finds each
 * child by id under the root and builds the binding only when all three exist. Otherwise it throws
 * a NullPointerException naming the first absent id. The fields are final, so one binding keeps
 * pointing at the same views.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.picker.EventImageView;

public final class WmViewStepperBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etNumber;

  @NonNull
  public final EventImageView ivMinus;

  @NonNull
  public final EventImageView ivPlus;

  /**
   * Stores the views as passed, without checks; the non-null promise on the fields holds only for
   * instances built by bind.
   */
  public WmViewStepperBinding(@NonNull LinearLayout rootView, @NonNull EditText etNumber,
      @NonNull EventImageView ivMinus, @NonNull EventImageView ivPlus) {
    this.rootView = rootView;
    this.etNumber = etNumber;
    this.ivMinus = ivMinus;
    this.ivPlus = ivPlus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewStepperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmViewStepperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root layout params suited to it. attachToRoot
    // false makes the call return the layout root rather than the parent, so bind receives the
    // right view.
    View root = inflater.inflate(R.layout.wm_view_stepper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmViewStepperBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.ViewIds.etNumber;
      // Searches rootView and its descendants; the assignment casts to EditText, so a view of
      // another type under this id throws ClassCastException.
      EditText etNumber = rootView.findViewById(id);
      if (etNumber == null) {
        break missingId;
      }

      id = R.ViewIds.ivMinus;
      EventImageView ivMinus = rootView.findViewById(id);
      if (ivMinus == null) {
        break missingId;
      }

      id = R.ViewIds.ivPlus;
      EventImageView ivPlus = rootView.findViewById(id);
      if (ivPlus == null) {
        break missingId;
      }

      return new WmViewStepperBinding((LinearLayout) rootView, etNumber, ivMinus, ivPlus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
