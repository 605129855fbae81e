/*
 * Binds the fragment_me layout, a ConstraintLayout root with an app bar, avatar, header image,
 * navigation and QR-code buttons, name and state texts and five SettingOptionView rows. inflate
 * builds the tree and passes its root to bind, which looks up every child in a fixed order and
 * throws naming the first absent id. The root is cast once and exposed both as rootView and as
 * contentLayout. Ids are read from three R classes: app_bar_layout from the imported one, avatar
 * from another and the rest from the layout's own class.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.longi.meixin.product.R;
import com.drarezo.widget.SettingOptionView;

public final class FragmentMeBinding implements ViewBinding {
  /**
   * The same object as contentLayout; bind passes its one cast of the root for both.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * All five option rows share the SettingOptionView type; if the view under one of their ids is
   * of another class, the assignment in bind throws ClassCastException instead of the missing-view
   * exception.
   */
  @NonNull
  public final SettingOptionView favOption;

  @NonNull
  public final SettingOptionView feedbackOption;

  @NonNull
  public final ImageView headerBg;

  @NonNull
  public final SettingOptionView infoOption;

  @NonNull
  public final ImageButton navigationButton;

  @NonNull
  public final ImageButton qrCodeButton;

  @NonNull
  public final SettingOptionView settingOption;

  @NonNull
  public final ImageView sexIcon;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final SettingOptionView walletOption;

  /**
   * Fields are filled from the parameters of the same name, but bind passes arguments by position
   * in this order, so a change to the parameter list must be mirrored in the call in bind.
   */
  public FragmentMeBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView avatar, @NonNull ImageButton navigationButton,
      @NonNull ImageButton qrCodeButton, @NonNull ImageView headerBg,
      @NonNull ImageView sexIcon, @NonNull ConstraintLayout contentLayout,
      @NonNull SettingOptionView favOption, @NonNull SettingOptionView feedbackOption,
      @NonNull SettingOptionView infoOption, @NonNull SettingOptionView settingOption,
      @NonNull SettingOptionView walletOption, @NonNull FrameLayout topBar,
      @NonNull TextView tvName, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.avatar = avatar;
    this.navigationButton = navigationButton;
    this.qrCodeButton = qrCodeButton;
    this.headerBg = headerBg;
    this.sexIcon = sexIcon;
    this.contentLayout = contentLayout;
    this.favOption = favOption;
    this.feedbackOption = feedbackOption;
    this.infoOption = infoOption;
    this.settingOption = settingOption;
    this.walletOption = walletOption;
    this.topBar = topBar;
    this.tvName = tvName;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's LayoutParams are not generated from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and then added with addView, so passing
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(com.branoro.connect.R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides the reported id when several are missing: if both avatar and
      // tv_name are absent, the message names avatar.
      id = R.ViewIds.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(R.ViewIds.app_bar_layout);
      if (appBarLayout == null) {
        break missingId;
      }

      // avatar is resolved through a different R class from the other ids, so renaming it in the
      // layout needs the matching change to that class.
      id = com.branoro.wrap.R.ViewIds.avatar;
      ImageView avatar = rootView.findViewById(com.branoro.wrap.R.ViewIds.avatar);
      if (avatar == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.btn_navigation;
      ImageButton navigationButton = rootView.findViewById(com.branoro.connect.R.ViewIds.btn_navigation);
      if (navigationButton == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.btn_qrcode;
      ImageButton qrCodeButton = rootView.findViewById(com.branoro.connect.R.ViewIds.btn_qrcode);
      if (qrCodeButton == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.header_bg;
      ImageView headerBg = rootView.findViewById(com.branoro.connect.R.ViewIds.header_bg);
      if (headerBg == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.iv_sex;
      ImageView sexIcon = rootView.findViewById(com.branoro.connect.R.ViewIds.iv_sex);
      if (sexIcon == null) {
        break missingId;
      }

      // The root is cast here, after six lookups have succeeded; a root that is not a
      // ConstraintLayout throws ClassCastException before the option rows are checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = com.branoro.connect.R.ViewIds.option_fav;
      SettingOptionView favOption = rootView.findViewById(com.branoro.connect.R.ViewIds.option_fav);
      if (favOption == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.option_feedback;
      SettingOptionView feedbackOption = rootView.findViewById(com.branoro.connect.R.ViewIds.option_feedback);
      if (feedbackOption == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.option_info;
      SettingOptionView infoOption = rootView.findViewById(com.branoro.connect.R.ViewIds.option_info);
      if (infoOption == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.option_setting;
      SettingOptionView settingOption = rootView.findViewById(com.branoro.connect.R.ViewIds.option_setting);
      if (settingOption == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.option_wallet;
      SettingOptionView walletOption = rootView.findViewById(com.branoro.connect.R.ViewIds.option_wallet);
      if (walletOption == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.top_bar;
      FrameLayout topBar = rootView.findViewById(com.branoro.connect.R.ViewIds.top_bar);
      if (topBar == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.tv_name;
      TextView tvName = rootView.findViewById(com.branoro.connect.R.ViewIds.tv_name);
      if (tvName == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.tv_state;
      TextView tvState = rootView.findViewById(com.branoro.connect.R.ViewIds.tv_state);
      if (tvState == null) {
        break missingId;
      }

      // contentLayout goes in first as the root and again in eighth place as the contentLayout
      // field.
      return new FragmentMeBinding(contentLayout, appBarLayout, avatar, navigationButton,
          qrCodeButton, headerBg, sexIcon, contentLayout, favOption, feedbackOption, infoOption,
          settingOption, walletOption, topBar, tvName, tvState);
    }
    // The message ends with the package:type/entry resource name of the first id that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
