/*
 * Collects typed references to the twelve views that R.layout.wm_sso_domain_login_view must
 * contain, so callers reach them through fields instead of repeated lookups. A caller can pass an
 * existing view tree to bind. A caller can also call inflate, which adds the layout's views to a
 * given parent and then binds against that parent. bind looks the views up by id in a fixed order
 * and builds the binding only when all of them are present; otherwise it throws a
 * NullPointerException. All fields are final and set once, so they keep pointing at the views
 * found at bind time.
 */
package com.tencent.wemeet.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.login.R;
import com.tencent.wemeet.sdk.account.view.CommonProgressButton;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmSsoDomainLoginViewBinding implements ViewBinding {
  /**
   * This is the view that bind searched and that getRoot returns; after inflate it is the caller's
   * parent, not a view created from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView btnClearDomain;

  @NonNull
  public final CommonProgressButton btnLogin;

  @NonNull
  public final EditText etSSOSubDomain;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final RelativeLayout rlGuideEnterpriseDomainLogin;

  @NonNull
  public final ConstraintLayout textInputLayout;

  @NonNull
  public final TextView tvGuideEnterpriseDomainLogin;

  @NonNull
  public final TextView tvSSOBuyingGuideLink;

  @NonNull
  public final TextView tvSSODomain;

  @NonNull
  public final TextView tvSSOLoginHint;

  @NonNull
  public final TextView tvSSOLoginLabel;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores each argument as given without checking it, so the fields' non-null promise holds only
   * for instances created by bind, which rejects a missing view before calling this.
   */
  public WmSsoDomainLoginViewBinding(@NonNull View rootView, @NonNull ImageView btnClearDomain,
      @NonNull CommonProgressButton btnLogin, @NonNull EditText etSSOSubDomain,
      @NonNull HeaderView headerView, @NonNull RelativeLayout rlGuideEnterpriseDomainLogin,
      @NonNull ConstraintLayout textInputLayout, @NonNull TextView tvGuideEnterpriseDomainLogin,
      @NonNull TextView tvSSOBuyingGuideLink, @NonNull TextView tvSSODomain,
      @NonNull TextView tvSSOLoginHint, @NonNull TextView tvSSOLoginLabel,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClearDomain = btnClearDomain;
    this.btnLogin = btnLogin;
    this.etSSOSubDomain = etSSOSubDomain;
    this.headerView = headerView;
    this.rlGuideEnterpriseDomainLogin = rlGuideEnterpriseDomainLogin;
    this.textInputLayout = textInputLayout;
    this.tvGuideEnterpriseDomainLogin = tvGuideEnterpriseDomainLogin;
    this.tvSSOBuyingGuideLink = tvSSOBuyingGuideLink;
    this.tvSSODomain = tvSSODomain;
    this.tvSSOLoginHint = tvSSOLoginHint;
    this.tvSSOLoginLabel = tvSSOLoginLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The two-argument LayoutInflater.inflate attaches the new views to parent, so parent becomes
   * the binding's root; calling this twice on one parent adds a second copy of the views.
   */
  @NonNull
  public static WmSsoDomainLoginViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message parent before anything is inflated, since the @NonNull
    // annotation does not stop a null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_sso_domain_login_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmSsoDomainLoginViewBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block with id still holding the id just tried, which is
    // what the code after the block reports.
    missingId: {
      id = R.id.btnClearDomain;
      // findViewById searches rootView and its descendants, and its generic result is cast to the
      // declared type. A view with this id but another class therefore throws ClassCastException
      // rather than reaching the null check.
      ImageView btnClearDomain = rootView.findViewById(id);
      if (btnClearDomain == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      CommonProgressButton btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.etSSOSubDomain;
      EditText etSSOSubDomain = rootView.findViewById(id);
      if (etSSOSubDomain == null) {
        break missingId;
      }

      id = R.id.headerView;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.rlGuideEnterpriseDomainLogin;
      RelativeLayout rlGuideEnterpriseDomainLogin = rootView.findViewById(id);
      if (rlGuideEnterpriseDomainLogin == null) {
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

      id = R.id.tvSSODomain;
      TextView tvSSODomain = rootView.findViewById(id);
      if (tvSSODomain == null) {
        break missingId;
      }

      id = R.id.tvSSOLoginHint;
      TextView tvSSOLoginHint = rootView.findViewById(id);
      if (tvSSOLoginHint == null) {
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

      // Reached only when all twelve lookups returned a view.
      return new WmSsoDomainLoginViewBinding(rootView, btnClearDomain, btnLogin, etSSOSubDomain,
          headerView, rlGuideEnterpriseDomainLogin, textInputLayout, tvGuideEnterpriseDomainLogin,
          tvSSOBuyingGuideLink, tvSSODomain, tvSSOLoginHint, tvSSOLoginLabel, tvTitle);
    }
    // The name is resolved only on this failure path. For example, if tvSSODomain is absent, the
    // eight lookups before it succeed, the three after it never run, and the message ends with its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
