/*
 * Wires LoginSelectActivity's eight bound fields to views from its layout and clears them again.
 * The constructor looks each id up under a root view and casts it to the field's type. unbind
 * drops the target first and then nulls every field, so a second unbind throws.
 */
package com.drarezo.start.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.branoro.connect.R;

import butterknife.internal.Utils;

public class LoginSelectActivity_ViewBinding implements Unbinder {
  public LoginSelectActivity target;

  @UiThread
  public LoginSelectActivity_ViewBinding(LoginSelectActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginSelectActivity_ViewBinding(LoginSelectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type; the quoted string is only used in that message.
    target.tvPwdLogin = Utils.findRequiredViewAsType(source, R.id.tv_pwdLogin, "field 'tvPwdLogin'", TextView.class);
    target.tvFaceLogin = Utils.findRequiredViewAsType(source, R.id.tv_faceLogin, "field 'tvFaceLogin'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    target.svLoginSelect = Utils.findRequiredViewAsType(source, R.id.sv_loginSelect, "field 'svLoginSelect'", ScrollView.class);
    target.tvOtherLogin = Utils.findRequiredViewAsType(source, R.id.tv_other_login, "field 'tvOtherLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPwdLogin = null;
    target.tvFaceLogin = null;
    target.ivLogo = null;
    target.tvUsername = null;
    target.tvVersion = null;
    target.tvLanguage = null;
    target.svLoginSelect = null;
    target.tvOtherLogin = null;
  }
}
