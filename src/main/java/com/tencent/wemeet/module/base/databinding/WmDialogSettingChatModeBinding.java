/*
 * Binds the chat-mode setting dialog, whose root is a PrivateChatAuthorityView holding a
 * LinearLayout list container and a close image. inflate creates the layout and passes the root to
 * bind. bind takes the root itself as privateChatAuthorityView and looks up the other two views by
 * ID, throwing a NullPointerException naming the first missing ID.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.PrivateChatAuthorityView;

public final class WmDialogSettingChatModeBinding implements ViewBinding {
  @NonNull
  public final PrivateChatAuthorityView rootView;

  /**
   * Same object as rootView; bind fills both fields from the root.
   */
  @NonNull
  public final PrivateChatAuthorityView privateChatAuthorityView;

  @NonNull
  public final LinearLayout settingChatMdoeListContainer;

  @NonNull
  public final ImageView settingChatModeClose;

  public WmDialogSettingChatModeBinding(@NonNull PrivateChatAuthorityView rootView,
      @NonNull PrivateChatAuthorityView privateChatAuthorityView,
      @NonNull LinearLayout settingChatMdoeListContainer,
      @NonNull ImageView settingChatModeClose) {
    this.rootView = rootView;
    this.privateChatAuthorityView = privateChatAuthorityView;
    this.settingChatMdoeListContainer = settingChatMdoeListContainer;
    this.settingChatModeClose = settingChatModeClose;
  }

  @Override
  @NonNull
  public PrivateChatAuthorityView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmDialogSettingChatModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmDialogSettingChatModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off, so the root joins parent only through the check below.
    View root = inflater.inflate(R.layout.wm_dialog_setting_chat_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmDialogSettingChatModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast with no lookup, so a root of another type throws ClassCastException here,
      // before any ID check. id is still unassigned, which is fine because no break can occur
      // before the next assignment.
      PrivateChatAuthorityView privateChatAuthorityView = (PrivateChatAuthorityView) rootView;

      id = R.id.settingChatMdoeListContainer;
      LinearLayout settingChatMdoeListContainer = (LinearLayout) rootView.findViewById(id);
      if (settingChatMdoeListContainer == null) {
        break missingId;
      }

      id = R.id.settingChatModeClose;
      ImageView settingChatModeClose = (ImageView) rootView.findViewById(id);
      if (settingChatModeClose == null) {
        break missingId;
      }

      return new WmDialogSettingChatModeBinding((PrivateChatAuthorityView) rootView,
          privateChatAuthorityView, settingChatMdoeListContainer, settingChatModeClose);
    }
    // Reached only by a break, so id holds either R.id.settingChatMdoeListContainer or
    // R.id.settingChatModeClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
