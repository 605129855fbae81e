package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.SettingOptionView;
import com.branoro.wrap.R;

/**
 * R here is com.branoro.wrap.R. Unqualified R.id.container and R.id.name are the wrap module's ids,
 * while the layout and most other ids are written with com.branoro.connect.R.
 */
public final class ActivitySettingAboutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView copyRight;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SettingOptionView introduce;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final SettingOptionView privacyPolicy;

  @NonNull
  public final LinearLayout sdpNetworkLayout;

  @NonNull
  public final TextView sdpSignalPing;

  @NonNull
  public final TextView sdpSignalStrength;

  @NonNull
  public final SettingOptionView sdpSwitch;

  @NonNull
  public final SettingOptionView update;

  @NonNull
  public final SettingOptionView userPolicy;

  @NonNull
  public final TextView versionText;

  /**
   * Stores all fourteen references as given; only bind checks them for null.
   */
  public ActivitySettingAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView copyRight, @NonNull ImageView icon,
      @NonNull SettingOptionView introduce, @NonNull TextView nameText,
      @NonNull SettingOptionView privacyPolicy, @NonNull LinearLayout sdpNetworkLayout,
      @NonNull TextView sdpSignalPing, @NonNull TextView sdpSignalStrength,
      @NonNull SettingOptionView sdpSwitch, @NonNull SettingOptionView update,
      @NonNull SettingOptionView userPolicy, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.container = container;
    this.copyRight = copyRight;
    this.icon = icon;
    this.introduce = introduce;
    this.nameText = nameText;
    this.privacyPolicy = privacyPolicy;
    this.sdpNetworkLayout = sdpNetworkLayout;
    this.sdpSignalPing = sdpSignalPing;
    this.sdpSignalStrength = sdpSignalStrength;
    this.sdpSwitch = sdpSwitch;
    this.update = update;
    this.userPolicy = userPolicy;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout params; attachment happens through addView, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(com.branoro.connect.R.layout.activity_setting_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingAboutBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.copy_right;
      TextView copyRight = rootView.findViewById(id);
      if (copyRight == null) {
        break missingId;
      }

      // This id is taken from the butterknife library's R class, so the layout's icon view must
      // carry that library's id for the lookup to match.
      id = butterknife.R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.introduce;
      SettingOptionView introduce = rootView.findViewById(id);
      if (introduce == null) {
        break missingId;
      }

      // The field and id names differ here, as they do for versionText, which is looked up under
      // the id version.
      id = R.id.name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.privacy_policy;
      SettingOptionView privacyPolicy = rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      // The network section and its two labels are looked up as separate children of the root, so
      // all three must exist in the layout whatever their visibility.
      id = com.branoro.connect.R.id.sdp_network_layout;
      LinearLayout sdpNetworkLayout = rootView.findViewById(id);
      if (sdpNetworkLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.sdp_signal_ping;
      TextView sdpSignalPing = rootView.findViewById(id);
      if (sdpSignalPing == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.sdp_signal_strength;
      TextView sdpSignalStrength = rootView.findViewById(id);
      if (sdpSignalStrength == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.sdp_switch;
      SettingOptionView sdpSwitch = rootView.findViewById(id);
      if (sdpSwitch == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.update;
      SettingOptionView update = rootView.findViewById(id);
      if (update == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.user_policy;
      SettingOptionView userPolicy = rootView.findViewById(id);
      if (userPolicy == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.version;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      // Casting requires a ConstraintLayout root; another root type throws ClassCastException even
      // after all thirteen lookups pass.
      return new ActivitySettingAboutBinding((ConstraintLayout) rootView, container, copyRight,
          icon, introduce, nameText, privacyPolicy, sdpNetworkLayout, sdpSignalPing,
          sdpSignalStrength, sdpSwitch, update, userPolicy, versionText);
    }
    // Example: if only user_policy is missing, the first eleven lookups pass, id holds the connect
    // user_policy id, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
