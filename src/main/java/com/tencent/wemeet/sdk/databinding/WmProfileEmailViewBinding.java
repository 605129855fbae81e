/*
 * Binds the controls of a profile email layout: the email and code fields, the code-clearing
 * button, two action buttons, the header, two text-input containers and four tip or label texts.
 * inflate places the layout inside a caller's parent and then calls bind on that parent. bind
 * resolves all twelve views in a fixed order and throws at the first one it cannot find. Callers
 * can rely on every field being non-null once a binding exists.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.base.widget.ResetableTextInputLayout;

/**
 * The class only holds references and does not hold state of its own. Every field is final and is
 * assigned once in the constructor.
 */
public final class WmProfileEmailViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final Button btnGetVerCode;

  @NonNull
  public final Button btnSaveAccountEmail;

  @NonNull
  public final EditText etAccountEmail;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final ImageButton ibClearVerifyCode;

  /**
   * The header comes from the same shared widget package as the other profile screens, but it is
   * looked up here by its own ID, profileEmailHeaderView.
   */
  @NonNull
  public final HeaderView profileEmailHeaderView;

  /**
   * Declared as the custom ResetableTextInputLayout, so the view with this ID must be that class
   * or a subclass, unlike the plain material TextInputLayout below.
   */
  @NonNull
  public final ResetableTextInputLayout textInputLayout;

  @NonNull
  public final TextView tvInputVerifyCodeTip;

  @NonNull
  public final TextView tvSetEmailLabel;

  @NonNull
  public final TextView tvSetEmailLabelTip;

  @NonNull
  public final TextView tvSetEmailTip;

  /**
   * Typed as the material TextInputLayout, although its name starts with the tv prefix the text
   * views use. Any TextInputLayout subclass with this ID satisfies the lookup.
   */
  @NonNull
  public final TextInputLayout tvVerifyCodeInputLayout;

  public WmProfileEmailViewBinding(@NonNull View rootView, @NonNull Button btnGetVerCode,
      @NonNull Button btnSaveAccountEmail, @NonNull EditText etAccountEmail,
      @NonNull EditText etVerifyCode, @NonNull ImageButton ibClearVerifyCode,
      @NonNull HeaderView profileEmailHeaderView, @NonNull ResetableTextInputLayout textInputLayout,
      @NonNull TextView tvInputVerifyCodeTip, @NonNull TextView tvSetEmailLabel,
      @NonNull TextView tvSetEmailLabelTip, @NonNull TextView tvSetEmailTip,
      @NonNull TextInputLayout tvVerifyCodeInputLayout) {
    // Plain assignments with no checks. Code that calls this constructor directly must itself
    // supply non-null views of the right types.
    this.rootView = rootView;
    this.btnGetVerCode = btnGetVerCode;
    this.btnSaveAccountEmail = btnSaveAccountEmail;
    this.etAccountEmail = etAccountEmail;
    this.etVerifyCode = etVerifyCode;
    this.ibClearVerifyCode = ibClearVerifyCode;
    this.profileEmailHeaderView = profileEmailHeaderView;
    this.textInputLayout = textInputLayout;
    this.tvInputVerifyCodeTip = tvInputVerifyCodeTip;
    this.tvSetEmailLabel = tvSetEmailLabel;
    this.tvSetEmailLabelTip = tvSetEmailLabelTip;
    this.tvSetEmailTip = tvSetEmailTip;
    this.tvVerifyCodeInputLayout = tvVerifyCodeInputLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmProfileEmailViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the views become children of parent, which is then both the search
    // root for bind and the value getRoot returns.
    inflater.inflate(R.layout.wm_profile_email_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmProfileEmailViewBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in declaration order. If several views are absent, only the first in this
    // order is reported; for instance, missing both etVerifyCode and tvSetEmailTip yields a
    // message naming etVerifyCode.
    missingId: {
      id = R.ViewIds.btnGetVerCode;
      Button btnGetVerCode = rootView.findViewById(id);
      if (btnGetVerCode == null) {
        break missingId;
      }

      id = R.ViewIds.btnSaveAccountEmail;
      Button btnSaveAccountEmail = rootView.findViewById(id);
      if (btnSaveAccountEmail == null) {
        break missingId;
      }

      id = R.ViewIds.etAccountEmail;
      EditText etAccountEmail = rootView.findViewById(id);
      if (etAccountEmail == null) {
        break missingId;
      }

      id = R.ViewIds.etVerifyCode;
      EditText etVerifyCode = rootView.findViewById(id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.ViewIds.ibClearVerifyCode;
      ImageButton ibClearVerifyCode = rootView.findViewById(id);
      if (ibClearVerifyCode == null) {
        break missingId;
      }

      id = R.ViewIds.profileEmailHeaderView;
      HeaderView profileEmailHeaderView = rootView.findViewById(id);
      if (profileEmailHeaderView == null) {
        break missingId;
      }

      id = R.ViewIds.textInputLayout;
      // If a view with this ID exists but is a plain TextInputLayout rather than the custom type,
      // this assignment throws ClassCastException rather than taking the missing-ID break.
      ResetableTextInputLayout textInputLayout = rootView.findViewById(id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.ViewIds.tvInputVerifyCodeTip;
      TextView tvInputVerifyCodeTip = rootView.findViewById(id);
      if (tvInputVerifyCodeTip == null) {
        break missingId;
      }

      id = R.ViewIds.tvSetEmailLabel;
      TextView tvSetEmailLabel = rootView.findViewById(id);
      if (tvSetEmailLabel == null) {
        break missingId;
      }

      id = R.ViewIds.tvSetEmailLabelTip;
      TextView tvSetEmailLabelTip = rootView.findViewById(id);
      if (tvSetEmailLabelTip == null) {
        break missingId;
      }

      id = R.ViewIds.tvSetEmailTip;
      TextView tvSetEmailTip = rootView.findViewById(id);
      if (tvSetEmailTip == null) {
        break missingId;
      }

      id = R.ViewIds.tvVerifyCodeInputLayout;
      // This is the last check. When it passes, all twelve lookups have succeeded and construction
      // follows.
      TextInputLayout tvVerifyCodeInputLayout = rootView.findViewById(id);
      if (tvVerifyCodeInputLayout == null) {
        break missingId;
      }

      return new WmProfileEmailViewBinding(rootView, btnGetVerCode, btnSaveAccountEmail,
          etAccountEmail, etVerifyCode, ibClearVerifyCode, profileEmailHeaderView,
          textInputLayout, tvInputVerifyCodeTip, tvSetEmailLabel, tvSetEmailLabelTip, tvSetEmailTip,
          tvVerifyCodeInputLayout);
    }
    // This is reached only through a break, so id is the first unresolved ID. Its resource name
    // goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
