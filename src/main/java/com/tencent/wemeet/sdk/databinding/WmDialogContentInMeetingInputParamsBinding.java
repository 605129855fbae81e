/*
 * Gives typed access to the views of the in-meeting input parameters dialog content layout: two
 * check boxes, two custom input layouts and a text view. Both inflate overloads end in bind, which
 * may also be called on a view inflated elsewhere. bind looks up each view in a fixed order and
 * stops at the first absent one with an exception naming its resource. Only when all five are
 * found does it cast the root to LinearLayout and build the binding.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.base.widget.edittext.CustomTextGravityInputLayout;

public final class WmDialogContentInMeetingInputParamsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox cbCamera;

  @NonNull
  public final CheckBox cbMic;

  @NonNull
  public final CustomTextGravityInputLayout etNicknameLayout;

  @NonNull
  public final CustomTextGravityInputLayout etPasswordLayout;

  @NonNull
  public final TextView tvPasswordTip;

  public WmDialogContentInMeetingInputParamsBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbCamera, @NonNull CheckBox cbMic,
      @NonNull CustomTextGravityInputLayout etNicknameLayout,
      @NonNull CustomTextGravityInputLayout etPasswordLayout, @NonNull TextView tvPasswordTip) {
    this.rootView = rootView;
    this.cbCamera = cbCamera;
    this.cbMic = cbMic;
    this.etNicknameLayout = etNicknameLayout;
    this.etPasswordLayout = etPasswordLayout;
    this.tvPasswordTip = tvPasswordTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmDialogContentInMeetingInputParamsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmDialogContentInMeetingInputParamsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so parent only provides layout parameters. A null parent
    // with attachToParent true fails on the addView call below.
    View root = inflater.inflate(R.layout.wm_dialog_content_in_meeting_input_params, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmDialogContentInMeetingInputParamsBinding bind(@NonNull View rootView) {
    // id keeps the ID of the current lookup so the error path after the labelled block can name
    // it.
    int id;
    missingId: {
      id = R.ViewIds.cbCamera;
      CheckBox cbCamera = rootView.findViewById(id);
      if (cbCamera == null) {
        break missingId;
      }

      id = R.ViewIds.cbMic;
      CheckBox cbMic = rootView.findViewById(id);
      if (cbMic == null) {
        break missingId;
      }

      // The generic findViewById casts to CustomTextGravityInputLayout, so a different view type
      // at this ID throws ClassCastException here.
      id = R.ViewIds.etNicknameLayout;
      CustomTextGravityInputLayout etNicknameLayout = rootView.findViewById(id);
      if (etNicknameLayout == null) {
        break missingId;
      }

      id = R.ViewIds.etPasswordLayout;
      CustomTextGravityInputLayout etPasswordLayout = rootView.findViewById(id);
      if (etPasswordLayout == null) {
        break missingId;
      }

      id = R.ViewIds.tvPasswordTip;
      TextView tvPasswordTip = rootView.findViewById(id);
      if (tvPasswordTip == null) {
        break missingId;
      }

      return new WmDialogContentInMeetingInputParamsBinding((LinearLayout) rootView, cbCamera,
          cbMic, etNicknameLayout, etPasswordLayout, tvPasswordTip);
    }
    // For example, if cbCamera and cbMic are found but etNicknameLayout is not, the message names
    // the etNicknameLayout resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
