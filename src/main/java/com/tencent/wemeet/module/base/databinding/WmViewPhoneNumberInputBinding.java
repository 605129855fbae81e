/*
 * Holds the phone number input layout's views: a clear button, the number field, an area-code
 * text, an error text and a title. inflate puts the layout's children into the caller's parent,
 * then bind looks each view up under that parent and stores it. The parent is kept as the root
 * that getRoot returns. Lookups happen once in bind, and the fields are final, so a binding never
 * picks up views replaced later.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmViewPhoneNumberInputBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView btnClearPhoneNumber;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final TextView tvAreaCode;

  @NonNull
  public final TextView tvErrorInfo;

  @NonNull
  public final TextView tvPhoneNumberTitle;

  public WmViewPhoneNumberInputBinding(@NonNull View rootView,
      @NonNull ImageView btnClearPhoneNumber, @NonNull EditText etPhoneNumber,
      @NonNull TextView tvAreaCode, @NonNull TextView tvErrorInfo,
      @NonNull TextView tvPhoneNumberTitle) {
    this.rootView = rootView;
    this.btnClearPhoneNumber = btnClearPhoneNumber;
    this.etPhoneNumber = etPhoneNumber;
    this.tvAreaCode = tvAreaCode;
    this.tvErrorInfo = tvErrorInfo;
    this.tvPhoneNumberTitle = tvPhoneNumberTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewPhoneNumberInputBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    // On the first null lookup the block is left with id still naming that view, so only one
    // missing view is reported even if several are absent. tvAreaCode, for instance, is only
    // checked after btnClearPhoneNumber and etPhoneNumber were both found.
    missingId: {
      id = R.id.btnClearPhoneNumber;
      ImageView btnClearPhoneNumber = rootView.findViewById(id);
      if (btnClearPhoneNumber == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      EditText etPhoneNumber = rootView.findViewById(id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvAreaCode;
      TextView tvAreaCode = rootView.findViewById(id);
      if (tvAreaCode == null) {
        break missingId;
      }

      id = R.id.tvErrorInfo;
      TextView tvErrorInfo = rootView.findViewById(id);
      if (tvErrorInfo == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumberTitle;
      TextView tvPhoneNumberTitle = rootView.findViewById(id);
      if (tvPhoneNumberTitle == null) {
        break missingId;
      }

      return new WmViewPhoneNumberInputBinding(rootView, btnClearPhoneNumber, etPhoneNumber,
          tvAreaCode, tvErrorInfo, tvPhoneNumberTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmViewPhoneNumberInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent must be non-null: it receives the inflated children and is then passed to bind as the
    // root.
    if (parent == null) throw new NullPointerException("parent");
    inflater.inflate(R.layout.wm_view_phone_number_input, parent);
    return bind(parent);
  }
}
