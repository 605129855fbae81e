/*
 * Collects typed references to the sixteen views that R.layout.wm_view_guest_check_phone must
 * contain. These are a CommonProgressButton, three checkboxes, a HeaderView, four container
 * layouts of three different classes, five text views, a PhoneNumberInputView and a
 * SmsCodeInputView. bind finds each view by id under a root in a fixed order and builds the
 * binding only when all sixteen are found; otherwise it throws a NullPointerException for the
 * first absent id. inflate attaches the layout to a caller's parent and binds against that parent,
 * so the parent becomes the root. Fields are final and assigned once.
 */
package com.tencent.wemeet.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.login.R;
import com.tencent.wemeet.sdk.account.view.CommonProgressButton;
import com.tencent.wemeet.sdk.account.view.PhoneNumberInputView;
import com.tencent.wemeet.sdk.account.view.SmsCodeInputView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmViewGuestCheckPhoneBinding implements ViewBinding {
  /**
   * This is the root that bind searched and that getRoot returns; through inflate it is the parent
   * argument, not a view created from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final CommonProgressButton btnConfirm;

  /**
   * Each field's declared class must match, or be a supertype of, the class the view actually has
   * at run time; otherwise the cast in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatCheckBox checkboxOverseaPrivateProtocol;

  @NonNull
  public final AppCompatCheckBox checkboxOverseaSoftwareProtocol;

  @NonNull
  public final AppCompatCheckBox checkboxSoftwareProtocol;

  @NonNull
  public final HeaderView headerView;

  /**
   * The four container fields mix RelativeLayout, ConstraintLayout and LinearLayout. Changing a
   * container's class in the layout requires changing the matching field, constructor parameter
   * and lookup together.
   */
  @NonNull
  public final RelativeLayout layoutOverseaPrivateProtocol;

  @NonNull
  public final RelativeLayout layoutOverseaSoftwareProtocol;

  @NonNull
  public final ConstraintLayout layoutSoftwareProtocol;

  @NonNull
  public final LinearLayout overseasPolicyLayout;

  @NonNull
  public final TextView tvOverseaPrivateProtocol;

  @NonNull
  public final TextView tvOverseaSoftwareProtocol;

  @NonNull
  public final TextView tvSoftwareProtocol;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * bind only checks that these two input views exist; it does not configure them.
   */
  @NonNull
  public final PhoneNumberInputView viewPhoneNumberInput;

  @NonNull
  public final SmsCodeInputView viewSmsCodeInput;

  /**
   * Stores all sixteen views plus the root exactly as passed, with no null checks; the non-null
   * guarantee comes from bind, which calls this only after every lookup succeeds.
   */
  public WmViewGuestCheckPhoneBinding(@NonNull View rootView,
      @NonNull CommonProgressButton btnConfirm,
      @NonNull AppCompatCheckBox checkboxOverseaPrivateProtocol,
      @NonNull AppCompatCheckBox checkboxOverseaSoftwareProtocol,
      @NonNull AppCompatCheckBox checkboxSoftwareProtocol, @NonNull HeaderView headerView,
      @NonNull RelativeLayout layoutOverseaPrivateProtocol,
      @NonNull RelativeLayout layoutOverseaSoftwareProtocol,
      @NonNull ConstraintLayout layoutSoftwareProtocol,
      @NonNull LinearLayout overseasPolicyLayout,
      @NonNull TextView tvOverseaPrivateProtocol,
      @NonNull TextView tvOverseaSoftwareProtocol, @NonNull TextView tvSoftwareProtocol,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull PhoneNumberInputView viewPhoneNumberInput,
      @NonNull SmsCodeInputView viewSmsCodeInput) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.checkboxOverseaPrivateProtocol = checkboxOverseaPrivateProtocol;
    this.checkboxOverseaSoftwareProtocol = checkboxOverseaSoftwareProtocol;
    this.checkboxSoftwareProtocol = checkboxSoftwareProtocol;
    this.headerView = headerView;
    this.layoutOverseaPrivateProtocol = layoutOverseaPrivateProtocol;
    this.layoutOverseaSoftwareProtocol = layoutOverseaSoftwareProtocol;
    this.layoutSoftwareProtocol = layoutSoftwareProtocol;
    this.overseasPolicyLayout = overseasPolicyLayout;
    this.tvOverseaPrivateProtocol = tvOverseaPrivateProtocol;
    this.tvOverseaSoftwareProtocol = tvOverseaSoftwareProtocol;
    this.tvSoftwareProtocol = tvSoftwareProtocol;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.viewPhoneNumberInput = viewPhoneNumberInput;
    this.viewSmsCodeInput = viewSmsCodeInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The two-argument inflate attaches the views to parent, and bind then searches parent, so
   * invoking this twice on the same parent adds a duplicate set of views.
   */
  @NonNull
  public static WmViewGuestCheckPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check is explicit because @NonNull does not prevent a null at run time; a null parent
    // fails here, before inflation, with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_view_guest_check_phone, parent);
    return bind(parent);
  }

  @NonNull
  public static WmViewGuestCheckPhoneBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    // Every break leaves id holding the id of the lookup that returned null, which the code after
    // the block turns into a resource name.
    missingId: {
      id = R.id.btnConfirm;
      // findViewById searches rootView and all its descendants. The first null ends the lookups,
      // so later views are never searched for.
      CommonProgressButton btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.checkboxOverseaPrivateProtocol;
      AppCompatCheckBox checkboxOverseaPrivateProtocol = rootView.findViewById(id);
      if (checkboxOverseaPrivateProtocol == null) {
        break missingId;
      }

      id = R.id.checkboxOverseaSoftwareProtocol;
      AppCompatCheckBox checkboxOverseaSoftwareProtocol = rootView.findViewById(id);
      if (checkboxOverseaSoftwareProtocol == null) {
        break missingId;
      }

      id = R.id.checkboxSoftwareProtocol;
      AppCompatCheckBox checkboxSoftwareProtocol = rootView.findViewById(id);
      if (checkboxSoftwareProtocol == null) {
        break missingId;
      }

      id = R.id.headerView;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.layoutOverseaPrivateProtocol;
      RelativeLayout layoutOverseaPrivateProtocol = rootView.findViewById(id);
      if (layoutOverseaPrivateProtocol == null) {
        break missingId;
      }

      id = R.id.layoutOverseaSoftwareProtocol;
      RelativeLayout layoutOverseaSoftwareProtocol = rootView.findViewById(id);
      if (layoutOverseaSoftwareProtocol == null) {
        break missingId;
      }

      id = R.id.layoutSoftwareProtocol;
      ConstraintLayout layoutSoftwareProtocol = rootView.findViewById(id);
      if (layoutSoftwareProtocol == null) {
        break missingId;
      }

      id = R.id.overseasPolicyLayout;
      LinearLayout overseasPolicyLayout = rootView.findViewById(id);
      if (overseasPolicyLayout == null) {
        break missingId;
      }

      id = R.id.tvOverseaPrivateProtocol;
      TextView tvOverseaPrivateProtocol = rootView.findViewById(id);
      if (tvOverseaPrivateProtocol == null) {
        break missingId;
      }

      id = R.id.tvOverseaSoftwareProtocol;
      TextView tvOverseaSoftwareProtocol = rootView.findViewById(id);
      if (tvOverseaSoftwareProtocol == null) {
        break missingId;
      }

      id = R.id.tvSoftwareProtocol;
      TextView tvSoftwareProtocol = rootView.findViewById(id);
      if (tvSoftwareProtocol == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPhoneNumberInput;
      PhoneNumberInputView viewPhoneNumberInput = rootView.findViewById(id);
      if (viewPhoneNumberInput == null) {
        break missingId;
      }

      id = R.id.viewSmsCodeInput;
      SmsCodeInputView viewSmsCodeInput = rootView.findViewById(id);
      if (viewSmsCodeInput == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view.
      return new WmViewGuestCheckPhoneBinding(rootView, btnConfirm, checkboxOverseaPrivateProtocol,
          checkboxOverseaSoftwareProtocol, checkboxSoftwareProtocol, headerView,
          layoutOverseaPrivateProtocol, layoutOverseaSoftwareProtocol, layoutSoftwareProtocol,
          overseasPolicyLayout, tvOverseaPrivateProtocol, tvOverseaSoftwareProtocol,
          tvSoftwareProtocol, tvSubtitle, tvTitle, viewPhoneNumberInput, viewSmsCodeInput);
    }
    // For example, if btnConfirm is absent, the first lookup fails, none of the other fifteen run,
    // and the message ends with btnConfirm's resource name. If only viewSmsCodeInput is absent,
    // all fifteen earlier lookups succeed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
