/*
 * Binds the settings screen, a ScrollView holding ten SettingOptionView entries and one McButton
 * for logout. inflate loads the layout under an optional parent and passes it to bind. bind
 * resolves all eleven children by id from the connect module's R class, in alphabetical order of
 * their ids. The first absent child ends binding with a NullPointerException naming its resource.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McButton;
import com.drarezo.widget.SettingOptionView;
import com.branoro.connect.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final SettingOptionView about;

  @NonNull
  public final SettingOptionView account;

  @NonNull
  public final SettingOptionView autoRotation;

  @NonNull
  public final SettingOptionView callReminder;

  @NonNull
  public final SettingOptionView clearAllMessage;

  @NonNull
  public final SettingOptionView clearCache;

  @NonNull
  public final SettingOptionView language;

  /**
   * Typed as McButton, unlike the other entries, so a view with this id of another type fails with
   * ClassCastException at its assignment in bind.
   */
  @NonNull
  public final McButton logout;

  @NonNull
  public final SettingOptionView mainConfig;

  @NonNull
  public final SettingOptionView navFeedback;

  @NonNull
  public final SettingOptionView newMessage;

  /**
   * Stores the twelve references without checks, so building one directly skips the missing-view
   * reporting that bind gives.
   */
  public ActivitySettingBinding(@NonNull ScrollView rootView, @NonNull SettingOptionView about,
      @NonNull SettingOptionView account, @NonNull SettingOptionView autoRotation,
      @NonNull SettingOptionView callReminder, @NonNull SettingOptionView clearAllMessage,
      @NonNull SettingOptionView clearCache, @NonNull SettingOptionView language,
      @NonNull McButton logout, @NonNull SettingOptionView mainConfig,
      @NonNull SettingOptionView navFeedback, @NonNull SettingOptionView newMessage) {
    this.rootView = rootView;
    this.about = about;
    this.account = account;
    this.autoRotation = autoRotation;
    this.callReminder = callReminder;
    this.clearAllMessage = clearAllMessage;
    this.clearCache = clearCache;
    this.language = language;
    this.logout = logout;
    this.mainConfig = mainConfig;
    this.navFeedback = navFeedback;
    this.newMessage = newMessage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until the caller attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params here, and addView below attaches the view, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view so its id can be reported.
    int id;
    missingId: {
      // Because ids are checked in alphabetical order, the id reported is the alphabetically first
      // missing one, not necessarily the first one in the layout.
      id = R.id.about;
      SettingOptionView about = rootView.findViewById(id);
      if (about == null) {
        break missingId;
      }

      id = R.id.account;
      SettingOptionView account = rootView.findViewById(id);
      if (account == null) {
        break missingId;
      }

      id = R.id.auto_rotation;
      SettingOptionView autoRotation = rootView.findViewById(id);
      if (autoRotation == null) {
        break missingId;
      }

      id = R.id.call_reminder;
      SettingOptionView callReminder = rootView.findViewById(id);
      if (callReminder == null) {
        break missingId;
      }

      id = R.id.clear_all_message;
      SettingOptionView clearAllMessage = rootView.findViewById(id);
      if (clearAllMessage == null) {
        break missingId;
      }

      id = R.id.clear_cache;
      SettingOptionView clearCache = rootView.findViewById(id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.language;
      SettingOptionView language = rootView.findViewById(id);
      if (language == null) {
        break missingId;
      }

      id = R.id.logout;
      McButton logout = rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.main_config;
      SettingOptionView mainConfig = rootView.findViewById(id);
      if (mainConfig == null) {
        break missingId;
      }

      id = R.id.nav_feedback;
      SettingOptionView navFeedback = rootView.findViewById(id);
      if (navFeedback == null) {
        break missingId;
      }

      id = R.id.new_message;
      SettingOptionView newMessage = rootView.findViewById(id);
      if (newMessage == null) {
        break missingId;
      }

      // The root must itself be a ScrollView; any other type throws ClassCastException here after
      // all eleven lookups succeed.
      return new ActivitySettingBinding((ScrollView) rootView, about, account, autoRotation,
          callReminder, clearAllMessage, clearCache, language, logout, mainConfig, navFeedback,
          newMessage);
    }
    // Example: if clear_cache and logout are both missing, the first five lookups pass, the block
    // exits at clear_cache, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
