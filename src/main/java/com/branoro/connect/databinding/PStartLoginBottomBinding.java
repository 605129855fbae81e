/*
 * Binds the p_start_login_bottom layout, a RelativeLayout root holding privacy, language, version
 * and setting controls, to typed fields. The inflate overloads inflate the layout and hand the
 * root to bind. bind finds each required child by id and builds the instance, or throws naming the
 * first id not found.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PStartLoginBottomBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final LinearLayout languageLayout;

  @NonNull
  public final TextView languageText;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView pocSettingText;

  @NonNull
  public final CheckBox privacyCheckBox;

  @NonNull
  public final LinearLayout privacyLayout;

  public PStartLoginBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView privacyText, @NonNull ImageView firstIcon, @NonNull ImageView secondIcon,
      @NonNull LinearLayout languageLayout, @NonNull TextView languageText,
      @NonNull TextView versionText, @NonNull TextView pocSettingText,
      @NonNull CheckBox privacyCheckBox, @NonNull LinearLayout privacyLayout) {
    this.rootView = rootView;
    this.privacyText = privacyText;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.languageLayout = languageLayout;
    this.languageText = languageText;
    this.versionText = versionText;
    this.pocSettingText = pocSettingText;
    this.privacyCheckBox = privacyCheckBox;
    this.privacyLayout = privacyLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PStartLoginBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PStartLoginBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and attaching happens through addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.p_start_login_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PStartLoginBottomBinding bind(@NonNull View rootView) {
    int id;
    // Every field here comes from a child lookup, and the RelativeLayout cast happens only at
    // construction. So a root of another type passes all nine lookups before it fails with
    // ClassCastException.
    missingId: {
      // A break keeps the current id, so the exception names the first absent view in this order.
      // For example, if login_version and privacy_ll are both missing, only login_version is
      // reported.
      id = R.id.cb_privacy_text;
      TextView privacyText = rootView.findViewById(id);
      if (privacyText == null) {
        break missingId;
      }

      // firstIcon and secondIcon map to the ids imageView2 and imageView3. Both are ImageView, so
      // swapping them in the constructor call would not be caught by the compiler.
      id = R.id.imageView2;
      ImageView firstIcon = rootView.findViewById(id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView secondIcon = rootView.findViewById(id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.layout_language;
      LinearLayout languageLayout = rootView.findViewById(id);
      if (languageLayout == null) {
        break missingId;
      }

      id = R.id.login_language;
      TextView languageText = rootView.findViewById(id);
      if (languageText == null) {
        break missingId;
      }

      id = R.id.login_version;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.poc_setting;
      TextView pocSettingText = rootView.findViewById(id);
      if (pocSettingText == null) {
        break missingId;
      }

      id = R.id.privacyCb;
      CheckBox privacyCheckBox = rootView.findViewById(id);
      if (privacyCheckBox == null) {
        break missingId;
      }

      id = R.id.privacy_ll;
      LinearLayout privacyLayout = rootView.findViewById(id);
      if (privacyLayout == null) {
        break missingId;
      }

      return new PStartLoginBottomBinding((RelativeLayout) rootView, privacyText, firstIcon,
          secondIcon, languageLayout, languageText, versionText, pocSettingText, privacyCheckBox,
          privacyLayout);
    }
    // Builds the message from the id left by the break, resolved to its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
