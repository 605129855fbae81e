/*
 * Binding for the guest guide layout, whose root is a GuideModelView. The inflate overloads build
 * the layout and pass its root to bind. bind fetches seventeen child views by ID in field order
 * and stops at the first missing one, throwing with that view's resource name. guideModelView is
 * not looked up: it is the root itself, cast, so it and rootView hold the same object.
 */
package com.tencent.wemeet.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.login.R;
import com.tencent.wemeet.module.login.activity.GuideModelView;

public final class WmActivityGuestGuideBinding implements ViewBinding {
  @NonNull
  public final GuideModelView rootView;

  @NonNull
  public final ImageView btnGoogleLogin;

  @NonNull
  public final Button btnJoinMeeting;

  @NonNull
  public final Button btnRegisterOrLogin;

  @NonNull
  public final ImageView btnSSOLogin;

  @NonNull
  public final ImageView btnSetting;

  @NonNull
  public final ImageView btnWeChatLogin;

  @NonNull
  public final ImageView btnWeWorkLogin;

  /**
   * This field holds the ViewStub itself, not the view it would inflate. Once inflated, a ViewStub
   * removes itself from the hierarchy, so code must use the view returned by that inflation. bind
   * must also run before the stub is inflated, or this lookup can fail.
   */
  @NonNull
  public final ViewStub envStateStub;

  /**
   * Same object as rootView; see bind.
   */
  @NonNull
  public final GuideModelView guideModelView;

  /**
   * A ConstraintLayout guideline whose layout ID is guideline_hor_27, while this field is named
   * guidelineHor27.
   */
  @NonNull
  public final Guideline guidelineHor27;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvGoogleLogin;

  @NonNull
  public final TextView tvSSOLogin;

  @NonNull
  public final TextView tvSeparatorTips;

  @NonNull
  public final TextView tvWeChatLogin;

  @NonNull
  public final TextView tvWeWorkLogin;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  public WmActivityGuestGuideBinding(@NonNull GuideModelView rootView,
      @NonNull ImageView btnGoogleLogin, @NonNull Button btnJoinMeeting,
      @NonNull Button btnRegisterOrLogin, @NonNull ImageView btnSSOLogin,
      @NonNull ImageView btnSetting, @NonNull ImageView btnWeChatLogin,
      @NonNull ImageView btnWeWorkLogin, @NonNull ViewStub envStateStub,
      @NonNull GuideModelView guideModelView, @NonNull Guideline guidelineHor27,
      @NonNull ImageView ivLogo, @NonNull TextView tvGoogleLogin, @NonNull TextView tvSSOLogin,
      @NonNull TextView tvSeparatorTips, @NonNull TextView tvWeChatLogin,
      @NonNull TextView tvWeWorkLogin, @NonNull View view1, @NonNull View view2) {
    this.rootView = rootView;
    this.btnGoogleLogin = btnGoogleLogin;
    this.btnJoinMeeting = btnJoinMeeting;
    this.btnRegisterOrLogin = btnRegisterOrLogin;
    this.btnSSOLogin = btnSSOLogin;
    this.btnSetting = btnSetting;
    this.btnWeChatLogin = btnWeChatLogin;
    this.btnWeWorkLogin = btnWeWorkLogin;
    this.envStateStub = envStateStub;
    this.guideModelView = guideModelView;
    this.guidelineHor27 = guidelineHor27;
    this.ivLogo = ivLogo;
    this.tvGoogleLogin = tvGoogleLogin;
    this.tvSSOLogin = tvSSOLogin;
    this.tvSeparatorTips = tvSeparatorTips;
    this.tvWeChatLogin = tvWeChatLogin;
    this.tvWeWorkLogin = tvWeWorkLogin;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public GuideModelView getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach, so the root gets no layout params from a parent.
   */
  @NonNull
  public static WmActivityGuestGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityGuestGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only shapes layout params. The
    // addView below attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_activity_guest_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityGuestGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before its lookup, so a break leaves id at the missing view's ID. For
    // example, a layout without tvSSOLogin passes the first eleven lookups and then fails naming
    // tvSSOLogin.
    missingId: {
      id = R.ViewIds.btnGoogleLogin;
      ImageView btnGoogleLogin = rootView.findViewById(id);
      if (btnGoogleLogin == null) {
        break missingId;
      }

      id = R.ViewIds.btnJoinMeeting;
      Button btnJoinMeeting = rootView.findViewById(id);
      if (btnJoinMeeting == null) {
        break missingId;
      }

      id = R.ViewIds.btnRegisterOrLogin;
      Button btnRegisterOrLogin = rootView.findViewById(id);
      if (btnRegisterOrLogin == null) {
        break missingId;
      }

      id = R.ViewIds.btnSSOLogin;
      ImageView btnSSOLogin = rootView.findViewById(id);
      if (btnSSOLogin == null) {
        break missingId;
      }

      id = R.ViewIds.btnSetting;
      ImageView btnSetting = rootView.findViewById(id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.ViewIds.btnWeChatLogin;
      ImageView btnWeChatLogin = rootView.findViewById(id);
      if (btnWeChatLogin == null) {
        break missingId;
      }

      id = R.ViewIds.btnWeWorkLogin;
      ImageView btnWeWorkLogin = rootView.findViewById(id);
      if (btnWeWorkLogin == null) {
        break missingId;
      }

      id = R.ViewIds.envStateStub;
      ViewStub envStateStub = rootView.findViewById(id);
      if (envStateStub == null) {
        break missingId;
      }

      // This field needs no lookup because the root is cast directly. A root that is not a
      // GuideModelView therefore throws ClassCastException here, not the missing-view error.
      GuideModelView guideModelView = (GuideModelView) rootView;

      id = R.ViewIds.guideline_hor_27;
      Guideline guidelineHor27 = rootView.findViewById(id);
      if (guidelineHor27 == null) {
        break missingId;
      }

      id = R.ViewIds.ivLogo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.ViewIds.tvGoogleLogin;
      TextView tvGoogleLogin = rootView.findViewById(id);
      if (tvGoogleLogin == null) {
        break missingId;
      }

      id = R.ViewIds.tvSSOLogin;
      TextView tvSSOLogin = rootView.findViewById(id);
      if (tvSSOLogin == null) {
        break missingId;
      }

      id = R.ViewIds.tvSeparatorTips;
      TextView tvSeparatorTips = rootView.findViewById(id);
      if (tvSeparatorTips == null) {
        break missingId;
      }

      id = R.ViewIds.tvWeChatLogin;
      TextView tvWeChatLogin = rootView.findViewById(id);
      if (tvWeChatLogin == null) {
        break missingId;
      }

      id = R.ViewIds.tvWeWorkLogin;
      TextView tvWeWorkLogin = rootView.findViewById(id);
      if (tvWeWorkLogin == null) {
        break missingId;
      }

      // view1 and view2 are plain Views, so any view type with these IDs satisfies the lookup.
      id = R.ViewIds.view1;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.ViewIds.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. The arguments must follow the parameter
      // order of the constructor, since several share a type and a swap would still compile.
      return new WmActivityGuestGuideBinding((GuideModelView) rootView, btnGoogleLogin, btnJoinMeeting,
          btnRegisterOrLogin, btnSSOLogin, btnSetting, btnWeChatLogin, btnWeWorkLogin, envStateStub,
          guideModelView, guidelineHor27, ivLogo, tvGoogleLogin, tvSSOLogin, tvSeparatorTips,
          tvWeChatLogin, tvWeWorkLogin, view1, view2);
    }
    // Runs only when the block was left by a break. getResourceName turns the stored id into the
    // full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
