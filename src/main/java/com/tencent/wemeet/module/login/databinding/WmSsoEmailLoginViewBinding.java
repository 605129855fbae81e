/*
 * Collects typed references to the nine views that R.layout.wm_sso_email_login_view must contain.
 * bind finds them by id under a given root in a fixed order and builds the binding only if every
 * one is present; otherwise it throws a NullPointerException for the first absent id. inflate adds
 * the layout's views to a caller-supplied parent and binds against that parent, which then serves
 * as the root.
 */
package com.tencent.wemeet.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.login.R;
import com.tencent.wemeet.sdk.account.view.CommonProgressButton;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmSsoEmailLoginViewBinding implements ViewBinding {
  /**
   * This is the root searched by bind and returned by getRoot; when built through inflate, it is
   * the parent passed in.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView btnClearSSOEmail;

  @NonNull
  public final CommonProgressButton btnLogin;

  @NonNull
  public final EditText etSSOEmail;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ConstraintLayout textInputLayout;

  @NonNull
  public final TextView tvGuideEnterpriseDomainLogin;

  @NonNull
  public final TextView tvSSOBuyingGuideLink;

  @NonNull
  public final TextView tvSSOLoginLabel;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns the arguments without null checks; only bind verifies that every view exists before
   * calling this.
   */
  public WmSsoEmailLoginViewBinding(@NonNull View rootView, @NonNull ImageView btnClearSSOEmail,
      @NonNull CommonProgressButton btnLogin, @NonNull EditText etSSOEmail,
      @NonNull HeaderView headerView, @NonNull ConstraintLayout textInputLayout,
      @NonNull TextView tvGuideEnterpriseDomainLogin, @NonNull TextView tvSSOBuyingGuideLink,
      @NonNull TextView tvSSOLoginLabel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClearSSOEmail = btnClearSSOEmail;
    this.btnLogin = btnLogin;
    this.etSSOEmail = etSSOEmail;
    this.headerView = headerView;
    this.textInputLayout = textInputLayout;
    this.tvGuideEnterpriseDomainLogin = tvGuideEnterpriseDomainLogin;
    this.tvSSOBuyingGuideLink = tvSSOBuyingGuideLink;
    this.tvSSOLoginLabel = tvSSOLoginLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Attaches the inflated views to parent through the two-argument inflate call, so repeated calls
   * on one parent add duplicate views.
   */
  @NonNull
  public static WmSsoEmailLoginViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check is needed because @NonNull is not enforced at run time; a null parent
    // fails here before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_sso_email_login_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmSsoEmailLoginViewBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    // id is updated before each lookup, so breaking out of this block leaves it set to the view
    // that was not found.
    missingId: {
      id = R.id.btnClearSSOEmail;
      // The generic findViewById result is cast on assignment, so a view with the right id but a
      // different class throws ClassCastException instead of being reported as missing.
      ImageView btnClearSSOEmail = rootView.findViewById(id);
      if (btnClearSSOEmail == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      CommonProgressButton btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.etSSOEmail;
      EditText etSSOEmail = rootView.findViewById(id);
      if (etSSOEmail == null) {
        break missingId;
      }

      id = R.id.headerView;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      ConstraintLayout textInputLayout = rootView.findViewById(id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.tvGuideEnterpriseDomainLogin;
      TextView tvGuideEnterpriseDomainLogin = rootView.findViewById(id);
      if (tvGuideEnterpriseDomainLogin == null) {
        break missingId;
      }

      id = R.id.tvSSOBuyingGuideLink;
      TextView tvSSOBuyingGuideLink = rootView.findViewById(id);
      if (tvSSOBuyingGuideLink == null) {
        break missingId;
      }

      id = R.id.tvSSOLoginLabel;
      TextView tvSSOLoginLabel = rootView.findViewById(id);
      if (tvSSOLoginLabel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new WmSsoEmailLoginViewBinding(rootView, btnClearSSOEmail, btnLogin, etSSOEmail,
          headerView, textInputLayout, tvGuideEnterpriseDomainLogin, tvSSOBuyingGuideLink,
          tvSSOLoginLabel, tvTitle);
    }
    // For example, if etSSOEmail is absent, the two lookups before it succeed, the six after it
    // never run, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
