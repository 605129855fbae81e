/*
 * Gives typed, final access to twenty views of the wm_register_view layout, plus the view they
 * were found in. Among the twenty are several checkboxes, their text views and the layouts around
 * them. inflate attaches the layout to a caller's parent and then calls bind on that parent, so
 * the binding's root is the parent. bind looks the twenty ids up one by one in the order the
 * fields are declared. The first lookup that returns null ends the search with a
 * NullPointerException carrying that id's resource name, and only when every lookup succeeds is
 * the binding built.
 */
package com.tencent.wemeet.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.login.R;
import com.tencent.wemeet.sdk.account.view.CommonProgressButton;
import com.tencent.wemeet.sdk.account.view.PhoneNumberInputView;
import com.tencent.wemeet.sdk.account.view.SmsCodeInputView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmRegisterViewBinding implements ViewBinding {
  /**
   * The view bind searched, and the one getRoot returns. After inflate it is the caller's parent
   * rather than a view created from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final CommonProgressButton btnRegister;

  @NonNull
  public final AppCompatCheckBox checkboxChildren;

  @NonNull
  public final AppCompatCheckBox checkboxOverseaPrivateProtocol;

  @NonNull
  public final AppCompatCheckBox checkboxOverseaSoftwareProtocol;

  @NonNull
  public final AppCompatCheckBox checkboxSoftwareProtocol;

  @NonNull
  public final AppCompatCheckBox checkboxThirdParty;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final RelativeLayout layoutOverseaPrivateProtocol;

  @NonNull
  public final RelativeLayout layoutOverseaSoftwareProtocol;

  @NonNull
  public final LinearLayoutCompat layoutSoftwareProtocol;

  @NonNull
  public final TextView tvChildrenProtocol;

  @NonNull
  public final TextView tvJapaneseOverseaPrivateProtocol;

  @NonNull
  public final TextView tvJapaneseOverseaSoftwareProtocol;

  @NonNull
  public final TextView tvOverseaPrivateProtocol;

  @NonNull
  public final TextView tvOverseaSoftwareProtocol;

  @NonNull
  public final TextView tvSoftwareProtocol;

  @NonNull
  public final TextView tvThridPartyProtocol;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final PhoneNumberInputView viewPhoneNumberInput;

  @NonNull
  public final SmsCodeInputView viewSmsCodeInput;

  public WmRegisterViewBinding(@NonNull View rootView, @NonNull CommonProgressButton btnRegister,
      @NonNull AppCompatCheckBox checkboxChildren,
      @NonNull AppCompatCheckBox checkboxOverseaPrivateProtocol,
      @NonNull AppCompatCheckBox checkboxOverseaSoftwareProtocol,
      @NonNull AppCompatCheckBox checkboxSoftwareProtocol,
      @NonNull AppCompatCheckBox checkboxThirdParty, @NonNull HeaderView headerView,
      @NonNull RelativeLayout layoutOverseaPrivateProtocol,
      @NonNull RelativeLayout layoutOverseaSoftwareProtocol,
      @NonNull LinearLayoutCompat layoutSoftwareProtocol, @NonNull TextView tvChildrenProtocol,
      @NonNull TextView tvJapaneseOverseaPrivateProtocol,
      @NonNull TextView tvJapaneseOverseaSoftwareProtocol,
      @NonNull TextView tvOverseaPrivateProtocol, @NonNull TextView tvOverseaSoftwareProtocol,
      @NonNull TextView tvSoftwareProtocol, @NonNull TextView tvThridPartyProtocol,
      @NonNull TextView tvTitle, @NonNull PhoneNumberInputView viewPhoneNumberInput,
      @NonNull SmsCodeInputView viewSmsCodeInput) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.checkboxChildren = checkboxChildren;
    this.checkboxOverseaPrivateProtocol = checkboxOverseaPrivateProtocol;
    this.checkboxOverseaSoftwareProtocol = checkboxOverseaSoftwareProtocol;
    this.checkboxSoftwareProtocol = checkboxSoftwareProtocol;
    this.checkboxThirdParty = checkboxThirdParty;
    this.headerView = headerView;
    this.layoutOverseaPrivateProtocol = layoutOverseaPrivateProtocol;
    this.layoutOverseaSoftwareProtocol = layoutOverseaSoftwareProtocol;
    this.layoutSoftwareProtocol = layoutSoftwareProtocol;
    this.tvChildrenProtocol = tvChildrenProtocol;
    this.tvJapaneseOverseaPrivateProtocol = tvJapaneseOverseaPrivateProtocol;
    this.tvJapaneseOverseaSoftwareProtocol = tvJapaneseOverseaSoftwareProtocol;
    this.tvOverseaPrivateProtocol = tvOverseaPrivateProtocol;
    this.tvOverseaSoftwareProtocol = tvOverseaSoftwareProtocol;
    this.tvSoftwareProtocol = tvSoftwareProtocol;
    this.tvThridPartyProtocol = tvThridPartyProtocol;
    this.tvTitle = tvTitle;
    this.viewPhoneNumberInput = viewPhoneNumberInput;
    this.viewSmsCodeInput = viewSmsCodeInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmRegisterViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards the @NonNull contract explicitly, so a null parent fails here with the message parent
    // rather than inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // LayoutInflater attaches the views to parent because a non-null root is given without an
    // attach flag. Each call therefore adds another copy of them to parent.
    inflater.inflate(R.layout.wm_register_view, parent);
    // bind then searches parent, whose descendants now include the inflated views.
    return bind(parent);
  }

  @NonNull
  public static WmRegisterViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // On a miss, break leaves this block with id naming the failed view. The only other exit is
    // the return at its end.
    missingId: {
      id = R.ViewIds.btnRegister;
      // findViewById searches rootView and every descendant. If the id occurs more than once, the
      // view it finds first is bound.
      CommonProgressButton btnRegister = rootView.findViewById(id);
      if (btnRegister == null) {
        break missingId;
      }

      // Each step overwrites id before its lookup, so at a break id always matches the lookup that
      // just failed.
      id = R.ViewIds.checkboxChildren;
      AppCompatCheckBox checkboxChildren = rootView.findViewById(id);
      if (checkboxChildren == null) {
        break missingId;
      }

      id = R.ViewIds.checkboxOverseaPrivateProtocol;
      AppCompatCheckBox checkboxOverseaPrivateProtocol = rootView.findViewById(id);
      if (checkboxOverseaPrivateProtocol == null) {
        break missingId;
      }

      id = R.ViewIds.checkboxOverseaSoftwareProtocol;
      AppCompatCheckBox checkboxOverseaSoftwareProtocol = rootView.findViewById(id);
      if (checkboxOverseaSoftwareProtocol == null) {
        break missingId;
      }

      id = R.ViewIds.checkboxSoftwareProtocol;
      AppCompatCheckBox checkboxSoftwareProtocol = rootView.findViewById(id);
      if (checkboxSoftwareProtocol == null) {
        break missingId;
      }

      id = R.ViewIds.checkboxThirdParty;
      AppCompatCheckBox checkboxThirdParty = rootView.findViewById(id);
      if (checkboxThirdParty == null) {
        break missingId;
      }

      id = R.ViewIds.headerView;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.ViewIds.layoutOverseaPrivateProtocol;
      RelativeLayout layoutOverseaPrivateProtocol = rootView.findViewById(id);
      if (layoutOverseaPrivateProtocol == null) {
        break missingId;
      }

      id = R.ViewIds.layoutOverseaSoftwareProtocol;
      RelativeLayout layoutOverseaSoftwareProtocol = rootView.findViewById(id);
      if (layoutOverseaSoftwareProtocol == null) {
        break missingId;
      }

      // The assignment casts the found view to LinearLayoutCompat. A view of another type under
      // this id throws ClassCastException here rather than being reported as missing.
      id = R.ViewIds.layoutSoftwareProtocol;
      LinearLayoutCompat layoutSoftwareProtocol = rootView.findViewById(id);
      if (layoutSoftwareProtocol == null) {
        break missingId;
      }

      id = R.ViewIds.tvChildrenProtocol;
      TextView tvChildrenProtocol = rootView.findViewById(id);
      if (tvChildrenProtocol == null) {
        break missingId;
      }

      id = R.ViewIds.tvJapaneseOverseaPrivateProtocol;
      TextView tvJapaneseOverseaPrivateProtocol = rootView.findViewById(id);
      if (tvJapaneseOverseaPrivateProtocol == null) {
        break missingId;
      }

      id = R.ViewIds.tvJapaneseOverseaSoftwareProtocol;
      TextView tvJapaneseOverseaSoftwareProtocol = rootView.findViewById(id);
      if (tvJapaneseOverseaSoftwareProtocol == null) {
        break missingId;
      }

      id = R.ViewIds.tvOverseaPrivateProtocol;
      TextView tvOverseaPrivateProtocol = rootView.findViewById(id);
      if (tvOverseaPrivateProtocol == null) {
        break missingId;
      }

      id = R.ViewIds.tvOverseaSoftwareProtocol;
      TextView tvOverseaSoftwareProtocol = rootView.findViewById(id);
      if (tvOverseaSoftwareProtocol == null) {
        break missingId;
      }

      id = R.ViewIds.tvSoftwareProtocol;
      TextView tvSoftwareProtocol = rootView.findViewById(id);
      if (tvSoftwareProtocol == null) {
        break missingId;
      }

      id = R.ViewIds.tvThridPartyProtocol;
      TextView tvThridPartyProtocol = rootView.findViewById(id);
      if (tvThridPartyProtocol == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so with tvTitle and viewSmsCodeInput both missing, only
      // tvTitle appears in the error.
      id = R.ViewIds.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.ViewIds.viewPhoneNumberInput;
      PhoneNumberInputView viewPhoneNumberInput = rootView.findViewById(id);
      if (viewPhoneNumberInput == null) {
        break missingId;
      }

      // This is the last lookup. If it fails, every earlier view was found and the message names
      // only viewSmsCodeInput.
      id = R.ViewIds.viewSmsCodeInput;
      SmsCodeInputView viewSmsCodeInput = rootView.findViewById(id);
      if (viewSmsCodeInput == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found a view. The arguments follow the constructor's
      // parameter order.
      return new WmRegisterViewBinding(rootView, btnRegister, checkboxChildren,
          checkboxOverseaPrivateProtocol, checkboxOverseaSoftwareProtocol, checkboxSoftwareProtocol,
          checkboxThirdParty, headerView, layoutOverseaPrivateProtocol,
          layoutOverseaSoftwareProtocol, layoutSoftwareProtocol, tvChildrenProtocol,
          tvJapaneseOverseaPrivateProtocol, tvJapaneseOverseaSoftwareProtocol,
          tvOverseaPrivateProtocol, tvOverseaSoftwareProtocol, tvSoftwareProtocol,
          tvThridPartyProtocol, tvTitle, viewPhoneNumberInput, viewSmsCodeInput);
    }
    // For example, if only layoutOverseaSoftwareProtocol is missing, the first eight lookups
    // succeed and the ninth breaks. getResourceName then turns
    // R.ViewIds.layoutOverseaSoftwareProtocol into its full package:type/entry name. An id these
    // resources lack makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, the same type inflate throws for a null
    // parent, so one catch covers both.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
