package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.kpswitch.widget.KPSwitchPanelFrameLayout;
import com.branoro.connect.R;

/**
 * View binding for p_session_activity_chat: the chat screen's toolbar, message list container,
 * send bar and message-more bar (nested bindings of their included layouts) and the keyboard
 * panel with its four sub-panels.
 */
public final class PSessionActivityChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout chatGalleryPanel;

  @NonNull
  public final FrameLayout chatListLayout;

  @NonNull
  public final FrameLayout chatOptionsPanel;

  @NonNull
  public final FrameLayout chatStickerPanel;

  @NonNull
  public final FrameLayout chatVoicePanel;

  @NonNull
  public final FrameLayout galleryPanel;

  @NonNull
  public final View lineLayout;

  @NonNull
  public final PSessionMessageMoreBarBinding messageMoreLayout;

  @NonNull
  public final FrameLayout optionsPanel;

  @NonNull
  public final KPSwitchPanelFrameLayout panelRoot;

  @NonNull
  public final PSessionSendMessageBarBinding sendMessageBar;

  @NonNull
  public final FrameLayout stickerPanel;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView upgradeLayout;

  @NonNull
  public final FrameLayout voicePanel;

  public PSessionActivityChatBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout chatGalleryPanel,
      @NonNull FrameLayout chatListLayout,
      @NonNull FrameLayout chatOptionsPanel,
      @NonNull FrameLayout chatStickerPanel,
      @NonNull FrameLayout chatVoicePanel,
      @NonNull FrameLayout galleryPanel,
      @NonNull View lineLayout,
      @NonNull PSessionMessageMoreBarBinding messageMoreLayout,
      @NonNull FrameLayout optionsPanel,
      @NonNull KPSwitchPanelFrameLayout panelRoot,
      @NonNull PSessionSendMessageBarBinding sendMessageBar,
      @NonNull FrameLayout stickerPanel,
      @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle,
      @NonNull TextView upgradeLayout,
      @NonNull FrameLayout voicePanel) {
    this.rootView = rootView;
    this.chatGalleryPanel = chatGalleryPanel;
    this.chatListLayout = chatListLayout;
    this.chatOptionsPanel = chatOptionsPanel;
    this.chatStickerPanel = chatStickerPanel;
    this.chatVoicePanel = chatVoicePanel;
    this.galleryPanel = galleryPanel;
    this.lineLayout = lineLayout;
    this.messageMoreLayout = messageMoreLayout;
    this.optionsPanel = optionsPanel;
    this.panelRoot = panelRoot;
    this.sendMessageBar = sendMessageBar;
    this.stickerPanel = stickerPanel;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.upgradeLayout = upgradeLayout;
    this.voicePanel = voicePanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.p_session_activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionActivityChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_gallery_panel;
      FrameLayout chatGalleryPanel = rootView.findViewById(id);
      if (chatGalleryPanel == null) {
        break missingId;
      }

      id = R.id.chat_list_layout;
      FrameLayout chatListLayout = rootView.findViewById(id);
      if (chatListLayout == null) {
        break missingId;
      }

      id = R.id.chat_options_panel;
      FrameLayout chatOptionsPanel = rootView.findViewById(id);
      if (chatOptionsPanel == null) {
        break missingId;
      }

      id = R.id.chat_sticker_panel;
      FrameLayout chatStickerPanel = rootView.findViewById(id);
      if (chatStickerPanel == null) {
        break missingId;
      }

      id = R.id.chat_voice_panel;
      FrameLayout chatVoicePanel = rootView.findViewById(id);
      if (chatVoicePanel == null) {
        break missingId;
      }

      id = R.id.gallery_panel;
      FrameLayout galleryPanel = rootView.findViewById(id);
      if (galleryPanel == null) {
        break missingId;
      }

      id = R.id.line_layout;
      View lineLayout = rootView.findViewById(id);
      if (lineLayout == null) {
        break missingId;
      }

      id = R.id.message_more_layout;
      View messageMoreLayout = rootView.findViewById(id);
      if (messageMoreLayout == null) {
        break missingId;
      }
      PSessionMessageMoreBarBinding binding_messageMoreLayout = PSessionMessageMoreBarBinding.bind(messageMoreLayout);

      id = R.id.options_panel;
      FrameLayout optionsPanel = rootView.findViewById(id);
      if (optionsPanel == null) {
        break missingId;
      }

      id = R.id.panel_root;
      KPSwitchPanelFrameLayout panelRoot = rootView.findViewById(id);
      if (panelRoot == null) {
        break missingId;
      }

      id = R.id.send_message_bar;
      View sendMessageBar = rootView.findViewById(id);
      if (sendMessageBar == null) {
        break missingId;
      }
      PSessionSendMessageBarBinding binding_sendMessageBar = PSessionSendMessageBarBinding.bind(sendMessageBar);

      id = R.id.sticker_panel;
      FrameLayout stickerPanel = rootView.findViewById(id);
      if (stickerPanel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.upgrade_layout;
      TextView upgradeLayout = rootView.findViewById(id);
      if (upgradeLayout == null) {
        break missingId;
      }

      id = R.id.voice_panel;
      FrameLayout voicePanel = rootView.findViewById(id);
      if (voicePanel == null) {
        break missingId;
      }

      return new PSessionActivityChatBinding((LinearLayout) rootView, chatGalleryPanel, chatListLayout, chatOptionsPanel, chatStickerPanel, chatVoicePanel, galleryPanel, lineLayout, binding_messageMoreLayout, optionsPanel, panelRoot, binding_sendMessageBar, stickerPanel, toolbar, toolbarTitle, upgradeLayout, voicePanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
