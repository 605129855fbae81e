/*
 * Wraps the in-meeting input-parameters dialog layout as one object with a typed field per view: a
 * LinearLayout root holding two check boxes, two CustomTextGravityInputLayout fields and a
 * password tip text. Callers either use an inflate overload, which creates the layout and hands
 * the new root to bind, or call bind on a root they already have. bind finds every child by ID and
 * fails fast with a NullPointerException naming the first ID it cannot find, so a built instance
 * has all fields set.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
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
    // With no parent, the root is created unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmDialogContentInMeetingInputParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced off lets the inflater give the root the parent's layout
    // params without adding it, so attaching happens only in the check below.
    View root = inflater.inflate(R.layout.wm_dialog_content_in_meeting_input_params, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmDialogContentInMeetingInputParamsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so after a break id still holds the ID that
    // was not found; for example, a missing etPasswordLayout leaves id equal to
    // R.id.etPasswordLayout.
    missingId: {
      id = R.id.cbCamera;
      CheckBox cbCamera = (CheckBox) rootView.findViewById(id);
      if (cbCamera == null) {
        break missingId;
      }

      id = R.id.cbMic;
      CheckBox cbMic = (CheckBox) rootView.findViewById(id);
      if (cbMic == null) {
        break missingId;
      }

      id = R.id.etNicknameLayout;
      CustomTextGravityInputLayout etNicknameLayout =
          (CustomTextGravityInputLayout) rootView.findViewById(id);
      if (etNicknameLayout == null) {
        break missingId;
      }

      id = R.id.etPasswordLayout;
      CustomTextGravityInputLayout etPasswordLayout =
          (CustomTextGravityInputLayout) rootView.findViewById(id);
      if (etPasswordLayout == null) {
        break missingId;
      }

      id = R.id.tvPasswordTip;
      TextView tvPasswordTip = (TextView) rootView.findViewById(id);
      if (tvPasswordTip == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new WmDialogContentInMeetingInputParamsBinding((LinearLayout) rootView, cbCamera,
          cbMic, etNicknameLayout, etPasswordLayout, tvPasswordTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
