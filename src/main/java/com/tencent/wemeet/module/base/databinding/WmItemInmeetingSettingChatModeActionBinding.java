/*
 * Binds the chat mode action item layout to typed fields. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind finds each required child by id and builds the
 * holder. If a child is missing, bind throws a NullPointerException naming that id, so callers get
 * either a full binding or none.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmItemInmeetingSettingChatModeActionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View settingChatModeItemLine;

  @NonNull
  public final TextView settingChatModeItemName;

  /**
   * Holds the same object as rootView, because bind casts the root itself instead of searching for
   * a child.
   */
  @NonNull
  public final LinearLayout settingChatModeItemView;

  public WmItemInmeetingSettingChatModeActionBinding(@NonNull LinearLayout rootView,
      @NonNull View settingChatModeItemLine, @NonNull TextView settingChatModeItemName,
      @NonNull LinearLayout settingChatModeItemView) {
    this.rootView = rootView;
    this.settingChatModeItemLine = settingChatModeItemLine;
    this.settingChatModeItemName = settingChatModeItemName;
    this.settingChatModeItemView = settingChatModeItemView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemInmeetingSettingChatModeActionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemInmeetingSettingChatModeActionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false, so it never attaches the view itself and parent only supplies
    // layout params. Requesting attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.wm_item_inmeeting_setting_chat_mode_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemInmeetingSettingChatModeActionBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first id not found. For
    // example, a present line view with an absent name view puts setting_chat_mode_item_name in
    // the message.
    missingId: {
      id = R.id.setting_chat_mode_item_line;
      View settingChatModeItemLine = rootView.findViewById(id);
      if (settingChatModeItemLine == null) {
        break missingId;
      }

      id = R.id.setting_chat_mode_item_name;
      TextView settingChatModeItemName = (TextView) rootView.findViewById(id);
      if (settingChatModeItemName == null) {
        break missingId;
      }

      LinearLayout settingChatModeItemView = (LinearLayout) rootView;

      return new WmItemInmeetingSettingChatModeActionBinding((LinearLayout) rootView,
          settingChatModeItemLine, settingChatModeItemName, settingChatModeItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
