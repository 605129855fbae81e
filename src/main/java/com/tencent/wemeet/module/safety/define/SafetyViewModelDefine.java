/*
 * Defines the int codes used by the safety icon and safety menu view models: their type ids, the
 * actions each accepts, the properties each exposes, the menu items and the menu title kinds. Each
 * set is a source-retained IntDef, so only lint checks that a call passes a listed constant, and
 * at run time the values are bare ints. Ranges overlap between sets; for example, 1100 is both an
 * icon action and the menu-list property, so the call site decides what a number means.
 */
package com.tencent.wemeet.module.safety.define;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SafetyViewModelDefine {

  /**
   * ViewModel类型列表
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({
      // Type ids start at 1, so 0 is not a listed view model type.
      kViewModelSafetyIcon,
      kViewModelSafetyMenu,
  })
  public @interface SafetyViewModelType {
  }

  /**
   * 安全图标
   */
  public static final int kViewModelSafetyIcon = 1;
  /**
   * 安全菜单
   */
  public static final int kViewModelSafetyMenu = 2;

  /**
   * ViewModel前缀定义：SafetyIconVm
   */

  /**
   * 安全图标Action定义
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({
      // Icon actions take 1100 to 1102, apart from the icon properties at 1000 and 1001.
      SafetyIcon_kActionHideTips,
      SafetyIcon_kActionHideAllItemTips,
      SafetyIcon_kActionMenuItemClick,
  })
  public @interface SafetyIconAction {
  }

  /**
   * 安全图标 - 关闭提示
   */
  public static final int SafetyIcon_kActionHideTips = 1100;

  /**
   * 安全图标 - 关闭所有提示
   */
  public static final int SafetyIcon_kActionHideAllItemTips = 1101;

  /**
   * 安全图标 - 点击菜单项
   */
  public static final int SafetyIcon_kActionMenuItemClick = 1102;

  /**
   * 安全图标Prop属性定义
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({
      // Icon property codes are 1000 and 1001, in the listed order.
      Prop_SafetyIconVm_kIconEnable,
      Prop_SafetyIconVm_kShowBalloonTips,
  })
  public @interface PropSafetyIconVmSafetyIconVm {
  }

  /**
   * 安全图标 - 安全图标启用
   */
  public static final int Prop_SafetyIconVm_kIconEnable = 1000;

  /**
   * 安全图标 - 展示气泡提示
   */
  public static final int Prop_SafetyIconVm_kShowBalloonTips = 1001;

  /**
   * ViewModel前缀定义：SafetyMenuVm
   */

  /**
   * 安全菜单Action定义
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({
      // The single menu action uses 1200, above the icon action range.
      SafetyMenu_kMenuItemClick,
  })
  public @interface SafetyMenuAction {
  }



  /**
   * 安全菜单 - 点击菜单项
   */
  public static final int SafetyMenu_kMenuItemClick = 1200;

  /**
   * 安全菜单Prop属性定义
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({
      // The menu list property is 1100, equal in value to SafetyIcon_kActionHideTips, so the
      // number alone does not tell the two apart.
      Prop_SafetyMenuVm_kMenuList,

  })
  public @interface PropSafetyMenuVmSafetyMenuVm {
  }



  /**
   * 安全菜单 - 菜单项列表
   */
  public static final int Prop_SafetyMenuVm_kMenuList = 1100;



  /**
   * 安全菜单项枚举
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({
      // Menu items are numbered 0 to 9 in the listed order, so each item's code equals its
      // position in this list, from locking the meeting at 0 to recording by chosen members at 9.
      SafetyMenu_kMenuItemLockMeeting,
      SafetyMenu_kMenuItemEnableWaitingRoom,
      SafetyMenu_kMenuItemHideMeetingCodeAndPassword,
      SafetyMenu_kMenuItemShareScreen,
      SafetyMenu_kMenuItemChat,
      SafetyMenu_kMenuItemDocument,
      SafetyMenu_kMenuItemKickOut,
      SafetyMenu_kMenuItemRecordOnlyHost,
      SafetyMenu_kMenuItemRecordAllMembers,
      SafetyMenu_kMenuItemRecordPartMembers,
  })
  public @interface SafetyMenuMenuItem {
  }

  /**
   * 锁定会议
   */
  public static final int SafetyMenu_kMenuItemLockMeeting = 0;

  /**
   * 开启等候室
   */
  public static final int SafetyMenu_kMenuItemEnableWaitingRoom = 1;

  /**
   * 隐藏会议号和入会密码
   */
  public static final int SafetyMenu_kMenuItemHideMeetingCodeAndPassword = 2;

  /**
   * 屏幕共享
   */
  public static final int SafetyMenu_kMenuItemShareScreen = 3;

  /**
   * 聊天
   */
  public static final int SafetyMenu_kMenuItemChat = 4;

  /**
   * 文档
   */
  public static final int SafetyMenu_kMenuItemDocument = 5;

  /**
   * 踢出会议
   */
  public static final int SafetyMenu_kMenuItemKickOut = 6;

  /**
   * 仅主持人可录制
   */
  public static final int SafetyMenu_kMenuItemRecordOnlyHost = 7;

  /**
   * 所有成员可录制
   */
  public static final int SafetyMenu_kMenuItemRecordAllMembers = 8;

  /**
   * 指定部分成员可录制
   */
  public static final int SafetyMenu_kMenuItemRecordPartMembers = 9;

  /**
   * 菜单显示类型
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({
      // Title kinds run from 0 to 3, and 0 means the menu shows no title.
      SafetyMenu_kTypeNone,
      SafetyMenu_kTypeMeetingManagement,
      SafetyMenu_kTypeAuthorityManagement,
      SafetyMenu_kTypeRecordAuthorityManagement,
  })
  public @interface SafetyMenuTitleType {
  }

  /**
   * 安全菜单，无标题展示
   */
  public static final int SafetyMenu_kTypeNone = 0;

  /**
   * 安全菜单，菜单标题 - 会议管理
   */
  public static final int SafetyMenu_kTypeMeetingManagement = 1;

  /**
   * 安全菜单，菜单标题 - 权限管理
   */
  public static final int SafetyMenu_kTypeAuthorityManagement = 2;

  /**
   * 安全菜单，菜单标题 - 录制权限
   */
  public static final int SafetyMenu_kTypeRecordAuthorityManagement = 3;


}
