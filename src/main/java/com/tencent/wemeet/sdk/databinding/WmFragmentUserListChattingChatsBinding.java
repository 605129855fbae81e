/*
 * Binds the chat message screen layout, inflated into a required parent that then serves as the
 * root. The layout holds fifteen child views: four ImageViews, four TextViews, two
 * RelativeLayouts, a LinearLayout, a SwipeRefreshLayout, an InMeetingChatListView, a
 * ChattingToolbarContainer and an included layout. bind resolves these children in a fixed order.
 * It wraps the included layout in its own WmLayoutSecurityTipsBinding and builds this binding only
 * when every lookup succeeds.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.ChattingToolbarContainer;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingChatListView;

public final class WmFragmentUserListChattingChatsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView chatBack;

  @NonNull
  public final ImageView chatClose;

  @NonNull
  public final ImageView chatSetting;

  @NonNull
  public final TextView chatTitle;

  @NonNull
  public final LinearLayout flUnreadMsgTipsLayout;

  @NonNull
  public final ImageView ivNetworkTipClose;

  /**
   * The included layout is exposed as its own binding object, so its children are reached through
   * this field's members rather than by searching rootView.
   */
  @NonNull
  public final WmLayoutSecurityTipsBinding layoutChatSecurityTips;

  @NonNull
  public final RelativeLayout layoutRetry;

  @NonNull
  public final InMeetingChatListView messageList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RelativeLayout titleBlock;

  @NonNull
  public final TextView tvNetworkErrorTip;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvUnreadMsgTips;

  @NonNull
  public final ChattingToolbarContainer viewBottomParent;

  public WmFragmentUserListChattingChatsBinding(@NonNull View rootView,
      @NonNull ImageView chatBack, @NonNull ImageView chatClose, @NonNull ImageView chatSetting,
      @NonNull TextView chatTitle, @NonNull LinearLayout flUnreadMsgTipsLayout,
      @NonNull ImageView ivNetworkTipClose,
      @NonNull WmLayoutSecurityTipsBinding layoutChatSecurityTips,
      @NonNull RelativeLayout layoutRetry, @NonNull InMeetingChatListView messageList,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RelativeLayout titleBlock,
      @NonNull TextView tvNetworkErrorTip, @NonNull TextView tvRetry,
      @NonNull TextView tvUnreadMsgTips, @NonNull ChattingToolbarContainer viewBottomParent) {
    this.rootView = rootView;
    this.chatBack = chatBack;
    this.chatClose = chatClose;
    this.chatSetting = chatSetting;
    this.chatTitle = chatTitle;
    this.flUnreadMsgTipsLayout = flUnreadMsgTipsLayout;
    this.ivNetworkTipClose = ivNetworkTipClose;
    this.layoutChatSecurityTips = layoutChatSecurityTips;
    this.layoutRetry = layoutRetry;
    this.messageList = messageList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleBlock = titleBlock;
    this.tvNetworkErrorTip = tvNetworkErrorTip;
    this.tvRetry = tvRetry;
    this.tvUnreadMsgTips = tvUnreadMsgTips;
    this.viewBottomParent = viewBottomParent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmFragmentUserListChattingChatsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching during inflation means parent receives the layout's views, and bind then searches
    // parent for all fifteen ids.
    inflater.inflate(R.layout.wm_fragment_user_list_chatting_chats, parent);
    return bind(parent);
  }

  @NonNull
  public static WmFragmentUserListChattingChatsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by name.
    int id;
    // id is reassigned before every lookup, so after a break it always names the view that came
    // back null. For example, if chat_back, chat_close and chat_setting are found but chat_title
    // is not, the thrown message names chat_title.
    missingId: {
      id = R.ViewIds.chat_back;
      ImageView chatBack = rootView.findViewById(id);
      if (chatBack == null) {
        break missingId;
      }

      id = R.ViewIds.chat_close;
      ImageView chatClose = rootView.findViewById(id);
      if (chatClose == null) {
        break missingId;
      }

      id = R.ViewIds.chat_setting;
      ImageView chatSetting = rootView.findViewById(id);
      if (chatSetting == null) {
        break missingId;
      }

      id = R.ViewIds.chat_title;
      TextView chatTitle = rootView.findViewById(id);
      if (chatTitle == null) {
        break missingId;
      }

      id = R.ViewIds.fl_unread_msg_tips_layout;
      LinearLayout flUnreadMsgTipsLayout = rootView.findViewById(id);
      if (flUnreadMsgTipsLayout == null) {
        break missingId;
      }

      id = R.ViewIds.ivNetworkTipClose;
      ImageView ivNetworkTipClose = rootView.findViewById(id);
      if (ivNetworkTipClose == null) {
        break missingId;
      }

      id = R.ViewIds.layoutChatSecurityTips;
      View layoutChatSecurityTips = rootView.findViewById(id);
      if (layoutChatSecurityTips == null) {
        break missingId;
      }
      // The found view is handed to the nested binding's bind. Nothing here catches, so any
      // exception from that call propagates out of this method unchanged.
      WmLayoutSecurityTipsBinding binding_layoutChatSecurityTips = WmLayoutSecurityTipsBinding.bind(layoutChatSecurityTips);

      id = R.ViewIds.layoutRetry;
      RelativeLayout layoutRetry = rootView.findViewById(id);
      if (layoutRetry == null) {
        break missingId;
      }

      id = R.ViewIds.message_list;
      InMeetingChatListView messageList = rootView.findViewById(id);
      if (messageList == null) {
        break missingId;
      }

      id = R.ViewIds.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.ViewIds.title_block;
      RelativeLayout titleBlock = rootView.findViewById(id);
      if (titleBlock == null) {
        break missingId;
      }

      id = R.ViewIds.tv_network_error_tip;
      TextView tvNetworkErrorTip = rootView.findViewById(id);
      if (tvNetworkErrorTip == null) {
        break missingId;
      }

      id = R.ViewIds.tv_retry;
      TextView tvRetry = rootView.findViewById(id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.ViewIds.tv_unread_msg_tips;
      TextView tvUnreadMsgTips = rootView.findViewById(id);
      if (tvUnreadMsgTips == null) {
        break missingId;
      }

      id = R.ViewIds.viewBottomParent;
      ChattingToolbarContainer viewBottomParent = rootView.findViewById(id);
      if (viewBottomParent == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Neighbours share types (four
      // ImageViews, four TextViews, two RelativeLayouts), so a swap would still compile but bind
      // the wrong view to a field.
      return new WmFragmentUserListChattingChatsBinding((View) rootView, chatBack, chatClose,
          chatSetting, chatTitle, flUnreadMsgTipsLayout, ivNetworkTipClose,
          binding_layoutChatSecurityTips, layoutRetry, messageList, swipeRefreshLayout, titleBlock,
          tvNetworkErrorTip, tvRetry, tvUnreadMsgTips, viewBottomParent);
    }
    // Only reachable through a break. getResourceName turns the failed id into its name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
