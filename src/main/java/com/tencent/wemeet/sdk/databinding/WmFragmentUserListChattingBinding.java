/*
 * Binds the in-meeting chatting fragment layout, which is inflated into a required parent and
 * holds four panels: a DialogStatView, a ChatSettingView, a PrivateChatSelectMemberViewForChat and
 * a UserChatsView. inflate attaches the layout to parent and binds parent as root, so the returned
 * binding's getRoot is the caller's ViewGroup. bind resolves the panels in declaration order and
 * builds the binding only when all four are found.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.DialogStatView;
import com.tencent.wemeet.sdk.meeting.inmeeting.UserChatsView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.PrivateChatSelectMemberViewForChat;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.settings.ChatSettingView;

public final class WmFragmentUserListChattingBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DialogStatView dummyDialogStat;

  @NonNull
  public final ChatSettingView panelChatSettings;

  @NonNull
  public final PrivateChatSelectMemberViewForChat panelSelectMember;

  @NonNull
  public final UserChatsView panelUserChats;

  public WmFragmentUserListChattingBinding(@NonNull View rootView,
      @NonNull DialogStatView dummyDialogStat, @NonNull ChatSettingView panelChatSettings,
      @NonNull PrivateChatSelectMemberViewForChat panelSelectMember,
      @NonNull UserChatsView panelUserChats) {
    this.rootView = rootView;
    this.dummyDialogStat = dummyDialogStat;
    this.panelChatSettings = panelChatSettings;
    this.panelSelectMember = panelSelectMember;
    this.panelUserChats = panelUserChats;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmFragmentUserListChattingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into an immediate NullPointerException labelled
    // "parent". Without a parent, the inflated views would have no container for bind to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_fragment_user_list_chatting, parent);
    return bind(parent);
  }

  @NonNull
  public static WmFragmentUserListChattingBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so only one missing id is reported
    // even if several are absent. For example, if panelChatSettings and panelUserChats are both
    // missing, the message names panelChatSettings.
    missingId: {
      id = R.ViewIds.dummyDialogStat;
      DialogStatView dummyDialogStat = rootView.findViewById(id);
      if (dummyDialogStat == null) {
        break missingId;
      }

      id = R.ViewIds.panelChatSettings;
      ChatSettingView panelChatSettings = rootView.findViewById(id);
      if (panelChatSettings == null) {
        break missingId;
      }

      id = R.ViewIds.panelSelectMember;
      PrivateChatSelectMemberViewForChat panelSelectMember = rootView.findViewById(id);
      if (panelSelectMember == null) {
        break missingId;
      }

      id = R.ViewIds.panelUserChats;
      UserChatsView panelUserChats = rootView.findViewById(id);
      if (panelUserChats == null) {
        break missingId;
      }

      return new WmFragmentUserListChattingBinding((View) rootView, dummyDialogStat,
          panelChatSettings, panelSelectMember, panelUserChats);
    }
    // Converts the integer id of the failed lookup into its resource name so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
