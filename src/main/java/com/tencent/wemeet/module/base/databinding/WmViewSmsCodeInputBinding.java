/*
 * Holds the SMS code input layout's views: a clear image, a Button to request a code, the code
 * field and two text views. inflate places the layout's children into the caller's parent and
 * binds against that parent, which therefore becomes the root that getRoot returns. bind requires
 * all five ids to resolve under the root and stops at the first that does not.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmViewSmsCodeInputBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView btnClearSmsCode;

  @NonNull
  public final Button btnGetSmsCode;

  @NonNull
  public final EditText etSmsCode;

  @NonNull
  public final TextView tvNoReceiveCode;

  @NonNull
  public final TextView tvSmsCodeTitle;

  public WmViewSmsCodeInputBinding(@NonNull View rootView, @NonNull ImageView btnClearSmsCode,
      @NonNull Button btnGetSmsCode, @NonNull EditText etSmsCode,
      @NonNull TextView tvNoReceiveCode, @NonNull TextView tvSmsCodeTitle) {
    this.rootView = rootView;
    this.btnClearSmsCode = btnClearSmsCode;
    this.btnGetSmsCode = btnGetSmsCode;
    this.etSmsCode = etSmsCode;
    this.tvNoReceiveCode = tvNoReceiveCode;
    this.tvSmsCodeTitle = tvSmsCodeTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewSmsCodeInputBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path, with id holding
    // the failing view's id. btnGetSmsCode is typed Button here, so a view of another type with
    // that id throws ClassCastException instead of the missing-view exception.
    missingId: {
      id = R.id.btnClearSmsCode;
      ImageView btnClearSmsCode = rootView.findViewById(id);
      if (btnClearSmsCode == null) {
        break missingId;
      }

      id = R.id.btnGetSmsCode;
      Button btnGetSmsCode = rootView.findViewById(id);
      if (btnGetSmsCode == null) {
        break missingId;
      }

      id = R.id.etSmsCode;
      EditText etSmsCode = rootView.findViewById(id);
      if (etSmsCode == null) {
        break missingId;
      }

      id = R.id.tvNoReceiveCode;
      TextView tvNoReceiveCode = rootView.findViewById(id);
      if (tvNoReceiveCode == null) {
        break missingId;
      }

      id = R.id.tvSmsCodeTitle;
      TextView tvSmsCodeTitle = rootView.findViewById(id);
      if (tvSmsCodeTitle == null) {
        break missingId;
      }

      return new WmViewSmsCodeInputBinding(rootView, btnClearSmsCode, btnGetSmsCode, etSmsCode,
          tvNoReceiveCode, tvSmsCodeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmViewSmsCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) throw new NullPointerException("parent");
    // Attaching during inflation is what puts the children under parent so that bind(parent) can
    // find them. Inflating without attaching would leave them outside parent, and bind would then
    // fail.
    inflater.inflate(R.layout.wm_view_sms_code_input, parent);
    return bind(parent);
  }
}
