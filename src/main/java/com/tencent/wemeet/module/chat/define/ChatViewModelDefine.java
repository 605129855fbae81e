/*
 * Defines chat view model type, action and icon property constants, each set grouped by its own
 * source-retained @IntDef so lint flags values from the wrong set. Type numbering starts at 1, not
 * 0.
 */
package com.tencent.wemeet.module.chat.define;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ChatViewModelDefine {
  @IntDef({kViewModelChatIcon, kViewModelChatTabForSidebar, kViewModelChatBroadcastIcon, kViewModelChatSendBroadcast})
  @Retention(RetentionPolicy.SOURCE)
  public @interface ChatViewModelType { }

  public static final int kViewModelChatIcon             = 1;
  public static final int kViewModelChatTabForSidebar    = 2;
  public static final int kViewModelChatBroadcastIcon    = 3;
  public static final int kViewModelChatSendBroadcast    = 4;

  @IntDef({Chat_kActionRouteChat, Chat_kActionHideTips, Chat_kActionHideAllItemTips})
  @Retention(RetentionPolicy.SOURCE)
  public @interface ChatAction { }

  /**
   * Action codes use 1000 to 1002, the same values as the first three icon property codes. Only
   * the annotation type separates an action from a property.
   */
  public static final int Chat_kActionRouteChat               = 1000;
  public static final int Chat_kActionHideTips                = 1001;
  public static final int Chat_kActionHideAllItemTips         = 1002;



  @IntDef({Prop_ChatIconVm_kResultRouteChat, Prop_ChatIconVm_kMsgUnreadCount, Prop_ChatIconVm_kIconEnable, Prop_ChatIconVm_kShowBalloonTips})
  @Retention(RetentionPolicy.SOURCE)
  public @interface PropChatIconVmChatIconVm { }

  /**
   * Property codes run 1000 to 1003. For example, Prop_ChatIconVm_kMsgUnreadCount equals
   * Chat_kActionHideTips at 1001, so a raw int cannot tell which one is meant.
   */
  public static final int Prop_ChatIconVm_kResultRouteChat     = 1000;
  public static final int Prop_ChatIconVm_kMsgUnreadCount      = 1001;
  public static final int Prop_ChatIconVm_kIconEnable          = 1002;
  public static final int Prop_ChatIconVm_kShowBalloonTips     = 1003;


}
