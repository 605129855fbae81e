/*
 * Gives integer ids to the meeting-room view-model types and to the properties and actions of
 * ScheduleMeetingRoomVm, with three source-only annotations that name those groups. Ids repeat
 * across groups: for example, 2 is the meeting room view-model type, the tips-visible property and
 * the cancel action, so a number means something only together with the group it is used in.
 */
package com.tencent.wemeet.module.meetingroom.define;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MeetingRoomViewModelDefine {
    /**
     * Property ids run 1 to 4 with no repeats; they are listed by name, not by value.
     */
    public static final int Prop_ScheduleMeetingRoomVm_kMeetingRoomInfo = 1;
    public static final int Prop_ScheduleMeetingRoomVm_kMeetingRoomLocationVisible = 4;
    public static final int Prop_ScheduleMeetingRoomVm_kMeetingRoomSerceTipsVisible = 3;
    public static final int Prop_ScheduleMeetingRoomVm_kMeetingRoomTipsVisible = 2;
    /**
     * Action ids run 1 to 9, each used once.
     */
    public static final int ScheduleMeetingRoomVm_kActionCancelCurrentMeetingRoom = 2;
    public static final int ScheduleMeetingRoomVm_kActionClickMeetingRoom = 7;
    public static final int ScheduleMeetingRoomVm_kActionFoldMeetingRoomList = 6;
    public static final int ScheduleMeetingRoomVm_kActionNeedShowFold = 8;
    public static final int ScheduleMeetingRoomVm_kActionRouterMeetingRoom = 1;
    public static final int ScheduleMeetingRoomVm_kActionRouterToMeetingRoomTip = 5;
    public static final int ScheduleMeetingRoomVm_kActionScheduleMeetingRoomButtonHover = 3;
    public static final int ScheduleMeetingRoomVm_kActionSelectSecretiveMeeting = 4;
    public static final int ScheduleMeetingRoomVm_kActionUpdateLocation = 9;
    public static final int kViewModelMeetingRoom = 2;
    public static final int kViewModelTest = 1;

    /**
     *{@link com.tencent.wemeet.module.meetingroom.define.MeetingRoomViewModelDefine.MeetingRoomViewModelType MeetingRoom vm类型定义}
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MeetingRoomViewModelType {}

    /**
     *{@link com.tencent.wemeet.module.meetingroom.define.MeetingRoomViewModelDefine.PropScheduleMeetingRoomVmScheduleMeetingRoomVm ScheduleMeetingRoom属性定义}
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PropScheduleMeetingRoomVmScheduleMeetingRoomVm {}

    /**
     * {@link ScheduleMeetingRoomVmAction ScheduleMeetingRoom事件定义}
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScheduleMeetingRoomVmAction {}
}
