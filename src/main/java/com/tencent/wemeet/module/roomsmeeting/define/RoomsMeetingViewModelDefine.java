/*
 * Defines the int codes for rooms-meeting view models: which view model type is meant, which
 * property is read and which action is sent. Each group is an IntDef kept only in source, so it is
 * checked only at compile time through lint, and at run time every code is a bare int. Property
 * and action codes both start at 1000, so a value alone does not tell which group it belongs to.
 */
package com.tencent.wemeet.module.roomsmeeting.define;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RoomsMeetingViewModelDefine {

  /**
   * ViewModel类型列表
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({
      kVideo,
      kViewModelRoomsMeeting,
      kMore,
      kViewModelInputRoomsCode
  })
  public @interface RoomsMeetingViewModelType {
  }

  /**
   * The type list starts at 0, and the input-code view model takes 2.
   */
  public static final int kVideo = 0;
  /**
   * 会议
   */
  public static final int kViewModelRoomsMeeting = 1;
  public static final int kMore = 1;
  public static final int kViewModelInputRoomsCode = 2;


  /**
   * ViewModel前缀定义：RoomsMeetingVm
   */

  /**
   * 属性定义
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({
      // Property codes run from 1000 to 1003 in the order listed here.
      Prop_kRoomsState,
      Prop_kRoomsLoadingState,
      Prop_kRoomsCastMicNotAccessible,
      Prop_kRoomsCastCloseCastView
  })
  public @interface PropRoomsMeetingVm {
  }

  /**
   * 会议 - 获取会议状态
   */
  public static final int Prop_kRoomsState = 1000;

  /**
   * 会议 - 是否正在加载
   */
  public static final int Prop_kRoomsLoadingState = 1001;


  /**
   * 投屏 - 麦克风不可用
   */
  public static final int Prop_kRoomsCastMicNotAccessible = 1002;

  /**
   * 投屏 - 关闭投屏视图
   */
  public static final int Prop_kRoomsCastCloseCastView = 1003;

  /**
   * Action定义
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({
      // Action codes run from 1000 to 1002, the same numbers as the first three property codes, so
      // the call that carries a code decides its meaning.
      RoomsMeeting_kActionRoomsStart,
      RoomsMeeting_kActionRoomsAutoCastCancel,
      RoomsMeeting_kActionPermissionSettingCancel
  })
  public @interface RoomsMeetingAction {
  }

  /**
   * 会议 - 开始会议
   */
  public static final int RoomsMeeting_kActionRoomsStart = 1000;
  /**
   * 取消自动投屏
   */
  public static final int RoomsMeeting_kActionRoomsAutoCastCancel = 1001;

  /**
   * 取消权限设置
   */
  public static final int RoomsMeeting_kActionPermissionSettingCancel = 1002;

  /**
   * 引导页 Action定义
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({
  })
  public @interface RoomsGuideAction {
  }

}
