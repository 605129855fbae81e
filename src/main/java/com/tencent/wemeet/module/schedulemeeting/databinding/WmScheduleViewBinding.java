/*
 * Binds the views of the wm_schedule_view layout to typed final fields, so callers reach each
 * widget without repeated lookups. Creation runs inflate, then bind, then the constructor. inflate
 * adds the layout's views to a parent the caller supplies. bind looks up every required ID under a
 * root view and throws a NullPointerException naming the first ID it cannot find. The constructor
 * only stores what bind found. Every field is final and set once, so the binding shows the view
 * tree as it was when bind ran and is never refreshed if views are later removed or replaced.
 */
package com.tencent.wemeet.module.schedulemeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.schedulemeeting.R;
import com.tencent.wemeet.module.schedulemeeting.R.ViewIds;
import com.tencent.wemeet.module.schedulemeeting.view.ScheduleStepsView;
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutTemplateStub;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.SimultaneousDetailView;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.TopBubbleView;

public final class WmScheduleViewBinding implements ViewBinding {
  /**
   * The view that bind searched from and that getRoot returns. When the binding comes from
   * inflate, this is the caller's parent ViewGroup, not a view the layout created, so it may also
   * hold children that belong to other code.
   */
  @NonNull
  public final View rootView;

  /**
   * Each widget field has the static type bind assigned it to. The generic findViewById result is
   * cast on assignment, so if the layout puts a different class at an ID, bind fails with a
   * ClassCastException instead of the missing-view NullPointerException.
   */
  @NonNull
  public final ImageView btnCloseTips;

  @NonNull
  public final TopBubbleView bubbleTip;

  @NonNull
  public final Button buttonNext;

  /**
   * Several fields are CheckBox: cbInternalMeeting, cbOpenPeriodMeeting, cbUsePassword,
   * scheduleLoginUsersOnly, scheduleOpenCalendar and switchLive. The checked state lives only in
   * these widgets, and the binding keeps no copy, so reading isChecked always gives the current
   * widget state.
   */
  @NonNull
  public final CheckBox cbInternalMeeting;

  @NonNull
  public final CheckBox cbOpenPeriodMeeting;

  @NonNull
  public final CheckBox cbUsePassword;

  /**
   * From clCalendar to clZoneTime, fifteen consecutive fields are ConstraintLayout containers.
   * They are bound as ConstraintLayout, so bind rejects a container of any other layout class at
   * these IDs.
   */
  @NonNull
  public final ConstraintLayout clCalendar;

  @NonNull
  public final ConstraintLayout clCardList;

  @NonNull
  public final ConstraintLayout clEndRepeatSetting;

  @NonNull
  public final ConstraintLayout clInternalMeetingContainer;

  @NonNull
  public final ConstraintLayout clLiveSwitch;

  @NonNull
  public final ConstraintLayout clLiveTitle;

  @NonNull
  public final ConstraintLayout clLocation;

  @NonNull
  public final ConstraintLayout clLoginUsersOnly;

  @NonNull
  public final ConstraintLayout clMemberLimit;

  @NonNull
  public final ConstraintLayout clMembershipType;

  @NonNull
  public final ConstraintLayout clPasswordContainer;

  @NonNull
  public final ConstraintLayout clPayPlanTips;

  @NonNull
  public final ConstraintLayout clRepeatFrequencySetting;

  @NonNull
  public final ConstraintLayout clRepeatFrequencyTips;

  @NonNull
  public final ConstraintLayout clZoneTime;

  /**
   * etScheduleBeginTime and etScheduleEndTime are declared as TextView, unlike the location,
   * password and subject fields, which are EditText. Only the TextView API is exposed for them,
   * and bind accepts any TextView subclass, an EditText included, at these two IDs.
   */
  @NonNull
  public final TextView etScheduleBeginTime;

  @NonNull
  public final TextView etScheduleEndTime;

  /**
   * The three EditText fields reference the live input widgets, so text read from them reflects
   * whatever the user has typed at the moment of the call, not a value captured at bind time.
   */
  @NonNull
  public final EditText etScheduleLocation;

  @NonNull
  public final EditText etSchedulePassword;

  @NonNull
  public final EditText etScheduleSubject;

  @NonNull
  public final ImageButton ibClearMeetingTheme;

  @NonNull
  public final ImageView ivCardListArrow;

  /**
   * layoutPeriod is also a ConstraintLayout but sits outside the cl-prefixed run. Fields,
   * constructor parameters and lookups in bind all follow one alphabetical order by name, and that
   * order is what keeps the three lists aligned.
   */
  @NonNull
  public final ConstraintLayout layoutPeriod;

  /**
   * Typed as the HeaderView widget class from the sdk base package, so the layout must declare
   * that class or a subclass of it at this ID.
   */
  @NonNull
  public final HeaderView scheduleActivityWeMeetHeaderView;

  @NonNull
  public final LinearLayout scheduleContainer;

  @NonNull
  public final CheckBox scheduleLoginUsersOnly;

  @NonNull
  public final CheckBox scheduleOpenCalendar;

  @NonNull
  public final ScheduleStepsView scheduleStepsView;

  /**
   * Typed as SimultaneousDetailView. The binding only holds this reference and calls nothing on
   * it.
   */
  @NonNull
  public final SimultaneousDetailView simultaneousMembers;

  /**
   * From stubAutoRecord to stubWaterMark, eight consecutive fields are LayoutTemplateStub views,
   * captured as bind found them. The binding calls nothing on them and never reassigns them, so
   * anything done to or through a stub later is outside what these fields track.
   */
  @NonNull
  public final LayoutTemplateStub stubAutoRecord;

  @NonNull
  public final LayoutTemplateStub stubDoc;

  @NonNull
  public final LayoutTemplateStub stubInviteInternal;

  @NonNull
  public final LayoutTemplateStub stubInviteWework;

  @NonNull
  public final LayoutTemplateStub stubMeetingSetting;

  @NonNull
  public final LayoutTemplateStub stubScheduleMeetingRoom;

  @NonNull
  public final LayoutTemplateStub stubVote;

  @NonNull
  public final LayoutTemplateStub stubWaterMark;

  /**
   * The ScrollView found at svContent. Like every other field it is required: if this ID were
   * missing, bind would throw even though the other views exist.
   */
  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final CheckBox switchLive;

  /**
   * The TextView fields from here to the end of the field list are plain labels and value
   * displays. They are bound under the TextView type only, so a subclass at these IDs is accepted
   * but exposed through TextView methods.
   */
  @NonNull
  public final TextView tvCalendarTips;

  @NonNull
  public final TextView tvCardListContent;

  @NonNull
  public final TextView tvHeaderPeriodTime;

  @NonNull
  public final TextView tvHeaderPeriodType;

  @NonNull
  public final TextView tvLabelBeginTime;

  @NonNull
  public final TextView tvLabelCalendar;

  @NonNull
  public final TextView tvLabelCardList;

  @NonNull
  public final TextView tvLabelEndRepeat;

  @NonNull
  public final TextView tvLabelEndTime;

  @NonNull
  public final TextView tvLabelInternalMeeting;

  @NonNull
  public final TextView tvLabelInternalMeetingTips;

  @NonNull
  public final TextView tvLabelLive;

  @NonNull
  public final TextView tvLabelLocation;

  @NonNull
  public final TextView tvLabelLoginUsersOnly;

  @NonNull
  public final TextView tvLabelMuteOnJoin;

  @NonNull
  public final TextView tvLabelOpenLive;

  @NonNull
  public final TextView tvLabelPassword;

  @NonNull
  public final TextView tvLabelRepeatFrequency;

  @NonNull
  public final TextView tvLabelZoneTime;

  @NonNull
  public final TextView tvLargeRoomAbilityTip;

  @NonNull
  public final TextView tvMemberLimit;

  @NonNull
  public final TextView tvMemberLimitTitle;

  @NonNull
  public final TextView tvMembershipLimit;

  @NonNull
  public final TextView tvMembershipType;

  @NonNull
  public final TextView tvMuteOnJoinType;

  @NonNull
  public final TextView tvPayPlanTips;

  @NonNull
  public final TextView tvPeriodMeeting;

  @NonNull
  public final TextView tvPeriodSubTips;

  @NonNull
  public final TextView tvRealEndRepeatDes;

  @NonNull
  public final TextView tvRealRepeatDes;

  @NonNull
  public final TextView tvRepeatTips;

  /**
   * tvScheduleSubject and etScheduleSubject are separate IDs and separate views. Both must exist
   * in the layout for bind to succeed.
   */
  @NonNull
  public final TextView tvScheduleSubject;

  @NonNull
  public final TextView tvScheduleZoneTime;

  public WmScheduleViewBinding(@NonNull View rootView, @NonNull ImageView btnCloseTips,
      @NonNull TopBubbleView bubbleTip, @NonNull Button buttonNext,
      @NonNull CheckBox cbInternalMeeting, @NonNull CheckBox cbOpenPeriodMeeting,
      @NonNull CheckBox cbUsePassword, @NonNull ConstraintLayout clCalendar,
      @NonNull ConstraintLayout clCardList, @NonNull ConstraintLayout clEndRepeatSetting,
      @NonNull ConstraintLayout clInternalMeetingContainer, @NonNull ConstraintLayout clLiveSwitch,
      @NonNull ConstraintLayout clLiveTitle, @NonNull ConstraintLayout clLocation,
      @NonNull ConstraintLayout clLoginUsersOnly, @NonNull ConstraintLayout clMemberLimit,
      @NonNull ConstraintLayout clMembershipType, @NonNull ConstraintLayout clPasswordContainer,
      @NonNull ConstraintLayout clPayPlanTips, @NonNull ConstraintLayout clRepeatFrequencySetting,
      @NonNull ConstraintLayout clRepeatFrequencyTips, @NonNull ConstraintLayout clZoneTime,
      @NonNull TextView etScheduleBeginTime, @NonNull TextView etScheduleEndTime,
      @NonNull EditText etScheduleLocation, @NonNull EditText etSchedulePassword,
      @NonNull EditText etScheduleSubject, @NonNull ImageButton ibClearMeetingTheme,
      @NonNull ImageView ivCardListArrow, @NonNull ConstraintLayout layoutPeriod,
      @NonNull HeaderView scheduleActivityWeMeetHeaderView,
      @NonNull LinearLayout scheduleContainer, @NonNull CheckBox scheduleLoginUsersOnly,
      @NonNull CheckBox scheduleOpenCalendar, @NonNull ScheduleStepsView scheduleStepsView,
      @NonNull SimultaneousDetailView simultaneousMembers,
      @NonNull LayoutTemplateStub stubAutoRecord, @NonNull LayoutTemplateStub stubDoc,
      @NonNull LayoutTemplateStub stubInviteInternal, @NonNull LayoutTemplateStub stubInviteWework,
      @NonNull LayoutTemplateStub stubMeetingSetting,
      @NonNull LayoutTemplateStub stubScheduleMeetingRoom, @NonNull LayoutTemplateStub stubVote,
      @NonNull LayoutTemplateStub stubWaterMark, @NonNull ScrollView svContent,
      @NonNull CheckBox switchLive, @NonNull TextView tvCalendarTips,
      @NonNull TextView tvCardListContent, @NonNull TextView tvHeaderPeriodTime,
      @NonNull TextView tvHeaderPeriodType, @NonNull TextView tvLabelBeginTime,
      @NonNull TextView tvLabelCalendar, @NonNull TextView tvLabelCardList,
      @NonNull TextView tvLabelEndRepeat, @NonNull TextView tvLabelEndTime,
      @NonNull TextView tvLabelInternalMeeting, @NonNull TextView tvLabelInternalMeetingTips,
      @NonNull TextView tvLabelLive, @NonNull TextView tvLabelLocation,
      @NonNull TextView tvLabelLoginUsersOnly, @NonNull TextView tvLabelMuteOnJoin,
      @NonNull TextView tvLabelOpenLive, @NonNull TextView tvLabelPassword,
      @NonNull TextView tvLabelRepeatFrequency, @NonNull TextView tvLabelZoneTime,
      @NonNull TextView tvLargeRoomAbilityTip, @NonNull TextView tvMemberLimit,
      @NonNull TextView tvMemberLimitTitle, @NonNull TextView tvMembershipLimit,
      @NonNull TextView tvMembershipType, @NonNull TextView tvMuteOnJoinType,
      @NonNull TextView tvPayPlanTips, @NonNull TextView tvPeriodMeeting,
      @NonNull TextView tvPeriodSubTips, @NonNull TextView tvRealEndRepeatDes,
      @NonNull TextView tvRealRepeatDes, @NonNull TextView tvRepeatTips,
      @NonNull TextView tvScheduleSubject, @NonNull TextView tvScheduleZoneTime) {
    // The constructor assigns each field in the same order it appears in the parameter list and
    // does no validation. The @NonNull annotations are not checked at runtime, so a caller other
    // than bind that passes null gets a binding holding null.
    this.rootView = rootView;
    this.btnCloseTips = btnCloseTips;
    this.bubbleTip = bubbleTip;
    this.buttonNext = buttonNext;
    this.cbInternalMeeting = cbInternalMeeting;
    this.cbOpenPeriodMeeting = cbOpenPeriodMeeting;
    this.cbUsePassword = cbUsePassword;
    this.clCalendar = clCalendar;
    this.clCardList = clCardList;
    this.clEndRepeatSetting = clEndRepeatSetting;
    this.clInternalMeetingContainer = clInternalMeetingContainer;
    this.clLiveSwitch = clLiveSwitch;
    this.clLiveTitle = clLiveTitle;
    this.clLocation = clLocation;
    this.clLoginUsersOnly = clLoginUsersOnly;
    this.clMemberLimit = clMemberLimit;
    this.clMembershipType = clMembershipType;
    this.clPasswordContainer = clPasswordContainer;
    this.clPayPlanTips = clPayPlanTips;
    this.clRepeatFrequencySetting = clRepeatFrequencySetting;
    this.clRepeatFrequencyTips = clRepeatFrequencyTips;
    this.clZoneTime = clZoneTime;
    this.etScheduleBeginTime = etScheduleBeginTime;
    this.etScheduleEndTime = etScheduleEndTime;
    this.etScheduleLocation = etScheduleLocation;
    this.etSchedulePassword = etSchedulePassword;
    this.etScheduleSubject = etScheduleSubject;
    this.ibClearMeetingTheme = ibClearMeetingTheme;
    this.ivCardListArrow = ivCardListArrow;
    this.layoutPeriod = layoutPeriod;
    this.scheduleActivityWeMeetHeaderView = scheduleActivityWeMeetHeaderView;
    this.scheduleContainer = scheduleContainer;
    this.scheduleLoginUsersOnly = scheduleLoginUsersOnly;
    this.scheduleOpenCalendar = scheduleOpenCalendar;
    this.scheduleStepsView = scheduleStepsView;
    this.simultaneousMembers = simultaneousMembers;
    this.stubAutoRecord = stubAutoRecord;
    this.stubDoc = stubDoc;
    this.stubInviteInternal = stubInviteInternal;
    this.stubInviteWework = stubInviteWework;
    this.stubMeetingSetting = stubMeetingSetting;
    this.stubScheduleMeetingRoom = stubScheduleMeetingRoom;
    this.stubVote = stubVote;
    this.stubWaterMark = stubWaterMark;
    this.svContent = svContent;
    this.switchLive = switchLive;
    this.tvCalendarTips = tvCalendarTips;
    this.tvCardListContent = tvCardListContent;
    this.tvHeaderPeriodTime = tvHeaderPeriodTime;
    this.tvHeaderPeriodType = tvHeaderPeriodType;
    this.tvLabelBeginTime = tvLabelBeginTime;
    this.tvLabelCalendar = tvLabelCalendar;
    this.tvLabelCardList = tvLabelCardList;
    this.tvLabelEndRepeat = tvLabelEndRepeat;
    this.tvLabelEndTime = tvLabelEndTime;
    this.tvLabelInternalMeeting = tvLabelInternalMeeting;
    this.tvLabelInternalMeetingTips = tvLabelInternalMeetingTips;
    this.tvLabelLive = tvLabelLive;
    this.tvLabelLocation = tvLabelLocation;
    this.tvLabelLoginUsersOnly = tvLabelLoginUsersOnly;
    this.tvLabelMuteOnJoin = tvLabelMuteOnJoin;
    this.tvLabelOpenLive = tvLabelOpenLive;
    this.tvLabelPassword = tvLabelPassword;
    this.tvLabelRepeatFrequency = tvLabelRepeatFrequency;
    this.tvLabelZoneTime = tvLabelZoneTime;
    this.tvLargeRoomAbilityTip = tvLargeRoomAbilityTip;
    this.tvMemberLimit = tvMemberLimit;
    this.tvMemberLimitTitle = tvMemberLimitTitle;
    this.tvMembershipLimit = tvMembershipLimit;
    this.tvMembershipType = tvMembershipType;
    this.tvMuteOnJoinType = tvMuteOnJoinType;
    this.tvPayPlanTips = tvPayPlanTips;
    this.tvPeriodMeeting = tvPeriodMeeting;
    this.tvPeriodSubTips = tvPeriodSubTips;
    this.tvRealEndRepeatDes = tvRealEndRepeatDes;
    this.tvRealRepeatDes = tvRealRepeatDes;
    this.tvRepeatTips = tvRepeatTips;
    this.tvScheduleSubject = tvScheduleSubject;
    this.tvScheduleZoneTime = tvScheduleZoneTime;
  }

  /**
   * Implements the ViewBinding contract by returning the stored root unchanged. After inflate this
   * is the parent that was passed in, so treating the returned view as owned by this binding would
   * also cover the parent's other children.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout directly into parent and binds against parent. There is no variant without
   * a parent, because the inflated views are always attached and parent becomes the root the
   * lookups start from.
   */
  @NonNull
  public static WmScheduleViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check runs before any inflation, so a null parent fails with a
    // NullPointerException whose message is "parent", and no views are created or attached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent. The return value is ignored because bind searches parent itself. If parent already
    // holds views with the same IDs, for example after a second inflate into it, findViewById
    // walks children in index order and returns the earlier views first.
    inflater.inflate(R.layout.wm_schedule_view, parent);
    return bind(parent);
  }

  /**
   * Builds a binding from an existing view tree by looking up every required ID under rootView. It
   * either returns a binding with every field non-null or throws. There is no partial result, and
   * the lookup order decides which missing ID gets reported.
   */
  @NonNull
  public static WmScheduleViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported after the block.
    int id;
    // The labeled block acts as a single exit for failure. Any break skips the constructor call at
    // the end of the block and lands on the error code after it, with id still holding the ID that
    // failed.
    missingId: {
      // findViewById checks rootView itself as well as its descendants. A root whose own ID
      // matched one of these would be returned for that field.
      id = ViewIds.btnCloseTips;
      // The first lookup. If several IDs are missing, only the earliest in this sequence is
      // reported, because the first break ends the block.
      ImageView btnCloseTips = rootView.findViewById(id);
      if (btnCloseTips == null) {
        break missingId;
      }

      id = ViewIds.bubbleTip;
      TopBubbleView bubbleTip = rootView.findViewById(id);
      if (bubbleTip == null) {
        break missingId;
      }

      id = ViewIds.buttonNext;
      Button buttonNext = rootView.findViewById(id);
      if (buttonNext == null) {
        break missingId;
      }

      id = ViewIds.cbInternalMeeting;
      CheckBox cbInternalMeeting = rootView.findViewById(id);
      if (cbInternalMeeting == null) {
        break missingId;
      }

      id = ViewIds.cbOpenPeriodMeeting;
      CheckBox cbOpenPeriodMeeting = rootView.findViewById(id);
      if (cbOpenPeriodMeeting == null) {
        break missingId;
      }

      id = ViewIds.cbUsePassword;
      CheckBox cbUsePassword = rootView.findViewById(id);
      if (cbUsePassword == null) {
        break missingId;
      }

      id = ViewIds.clCalendar;
      ConstraintLayout clCalendar = rootView.findViewById(id);
      if (clCalendar == null) {
        break missingId;
      }

      id = ViewIds.clCardList;
      ConstraintLayout clCardList = rootView.findViewById(id);
      if (clCardList == null) {
        break missingId;
      }

      id = ViewIds.clEndRepeatSetting;
      ConstraintLayout clEndRepeatSetting = rootView.findViewById(id);
      if (clEndRepeatSetting == null) {
        break missingId;
      }

      id = ViewIds.clInternalMeetingContainer;
      ConstraintLayout clInternalMeetingContainer = rootView.findViewById(id);
      if (clInternalMeetingContainer == null) {
        break missingId;
      }

      id = ViewIds.clLiveSwitch;
      ConstraintLayout clLiveSwitch = rootView.findViewById(id);
      if (clLiveSwitch == null) {
        break missingId;
      }

      id = ViewIds.clLiveTitle;
      ConstraintLayout clLiveTitle = rootView.findViewById(id);
      if (clLiveTitle == null) {
        break missingId;
      }

      id = ViewIds.clLocation;
      ConstraintLayout clLocation = rootView.findViewById(id);
      if (clLocation == null) {
        break missingId;
      }

      id = ViewIds.clLoginUsersOnly;
      ConstraintLayout clLoginUsersOnly = rootView.findViewById(id);
      if (clLoginUsersOnly == null) {
        break missingId;
      }

      id = ViewIds.clMemberLimit;
      ConstraintLayout clMemberLimit = rootView.findViewById(id);
      if (clMemberLimit == null) {
        break missingId;
      }

      id = ViewIds.clMembershipType;
      ConstraintLayout clMembershipType = rootView.findViewById(id);
      if (clMembershipType == null) {
        break missingId;
      }

      id = ViewIds.clPasswordContainer;
      ConstraintLayout clPasswordContainer = rootView.findViewById(id);
      if (clPasswordContainer == null) {
        break missingId;
      }

      id = ViewIds.clPayPlanTips;
      ConstraintLayout clPayPlanTips = rootView.findViewById(id);
      if (clPayPlanTips == null) {
        break missingId;
      }

      id = ViewIds.clRepeatFrequencySetting;
      ConstraintLayout clRepeatFrequencySetting = rootView.findViewById(id);
      if (clRepeatFrequencySetting == null) {
        break missingId;
      }

      id = ViewIds.clRepeatFrequencyTips;
      ConstraintLayout clRepeatFrequencyTips = rootView.findViewById(id);
      if (clRepeatFrequencyTips == null) {
        break missingId;
      }

      id = ViewIds.clZoneTime;
      ConstraintLayout clZoneTime = rootView.findViewById(id);
      if (clZoneTime == null) {
        break missingId;
      }

      // Accepts any TextView, so an EditText at this ID also passes. The same holds for the
      // end-time lookup that follows.
      id = ViewIds.etScheduleBeginTime;
      TextView etScheduleBeginTime = rootView.findViewById(id);
      if (etScheduleBeginTime == null) {
        break missingId;
      }

      id = ViewIds.etScheduleEndTime;
      TextView etScheduleEndTime = rootView.findViewById(id);
      if (etScheduleEndTime == null) {
        break missingId;
      }

      // From here the stored type is EditText, so a plain TextView at the location, password or
      // subject IDs fails the cast in bind even though the ID exists.
      id = ViewIds.etScheduleLocation;
      EditText etScheduleLocation = rootView.findViewById(id);
      if (etScheduleLocation == null) {
        break missingId;
      }

      id = ViewIds.etSchedulePassword;
      EditText etSchedulePassword = rootView.findViewById(id);
      if (etSchedulePassword == null) {
        break missingId;
      }

      id = ViewIds.etScheduleSubject;
      EditText etScheduleSubject = rootView.findViewById(id);
      if (etScheduleSubject == null) {
        break missingId;
      }

      id = ViewIds.ibClearMeetingTheme;
      ImageButton ibClearMeetingTheme = rootView.findViewById(id);
      if (ibClearMeetingTheme == null) {
        break missingId;
      }

      id = ViewIds.ivCardListArrow;
      ImageView ivCardListArrow = rootView.findViewById(id);
      if (ivCardListArrow == null) {
        break missingId;
      }

      id = ViewIds.layoutPeriod;
      ConstraintLayout layoutPeriod = rootView.findViewById(id);
      if (layoutPeriod == null) {
        break missingId;
      }

      id = ViewIds.scheduleActivityWeMeetHeaderView;
      HeaderView scheduleActivityWeMeetHeaderView = rootView.findViewById(id);
      if (scheduleActivityWeMeetHeaderView == null) {
        break missingId;
      }

      id = ViewIds.scheduleContainer;
      LinearLayout scheduleContainer = rootView.findViewById(id);
      if (scheduleContainer == null) {
        break missingId;
      }

      id = ViewIds.scheduleLoginUsersOnly;
      CheckBox scheduleLoginUsersOnly = rootView.findViewById(id);
      if (scheduleLoginUsersOnly == null) {
        break missingId;
      }

      id = ViewIds.scheduleOpenCalendar;
      CheckBox scheduleOpenCalendar = rootView.findViewById(id);
      if (scheduleOpenCalendar == null) {
        break missingId;
      }

      id = ViewIds.scheduleStepsView;
      ScheduleStepsView scheduleStepsView = rootView.findViewById(id);
      if (scheduleStepsView == null) {
        break missingId;
      }

      id = ViewIds.simultaneousMembers;
      SimultaneousDetailView simultaneousMembers = rootView.findViewById(id);
      if (simultaneousMembers == null) {
        break missingId;
      }

      // The stub lookups need each stub view to still be in the tree under its own ID when bind
      // runs. If a stub is no longer found there, bind treats it as missing and throws.
      id = ViewIds.stubAutoRecord;
      LayoutTemplateStub stubAutoRecord = rootView.findViewById(id);
      if (stubAutoRecord == null) {
        break missingId;
      }

      id = ViewIds.stubDoc;
      LayoutTemplateStub stubDoc = rootView.findViewById(id);
      if (stubDoc == null) {
        break missingId;
      }

      id = ViewIds.stubInviteInternal;
      LayoutTemplateStub stubInviteInternal = rootView.findViewById(id);
      if (stubInviteInternal == null) {
        break missingId;
      }

      id = ViewIds.stubInviteWework;
      LayoutTemplateStub stubInviteWework = rootView.findViewById(id);
      if (stubInviteWework == null) {
        break missingId;
      }

      id = ViewIds.stubMeetingSetting;
      LayoutTemplateStub stubMeetingSetting = rootView.findViewById(id);
      if (stubMeetingSetting == null) {
        break missingId;
      }

      id = ViewIds.stubScheduleMeetingRoom;
      LayoutTemplateStub stubScheduleMeetingRoom = rootView.findViewById(id);
      if (stubScheduleMeetingRoom == null) {
        break missingId;
      }

      id = ViewIds.stubVote;
      LayoutTemplateStub stubVote = rootView.findViewById(id);
      if (stubVote == null) {
        break missingId;
      }

      id = ViewIds.stubWaterMark;
      LayoutTemplateStub stubWaterMark = rootView.findViewById(id);
      if (stubWaterMark == null) {
        break missingId;
      }

      // A missing svContent stops binding here, even though every view before it was found.
      id = ViewIds.svContent;
      ScrollView svContent = rootView.findViewById(id);
      if (svContent == null) {
        break missingId;
      }

      // switchLive is bound as a CheckBox, so the layout must declare CheckBox or a subclass at
      // this ID.
      id = ViewIds.switchLive;
      CheckBox switchLive = rootView.findViewById(id);
      if (switchLive == null) {
        break missingId;
      }

      id = ViewIds.tvCalendarTips;
      TextView tvCalendarTips = rootView.findViewById(id);
      if (tvCalendarTips == null) {
        break missingId;
      }

      id = ViewIds.tvCardListContent;
      TextView tvCardListContent = rootView.findViewById(id);
      if (tvCardListContent == null) {
        break missingId;
      }

      id = ViewIds.tvHeaderPeriodTime;
      TextView tvHeaderPeriodTime = rootView.findViewById(id);
      if (tvHeaderPeriodTime == null) {
        break missingId;
      }

      id = ViewIds.tvHeaderPeriodType;
      TextView tvHeaderPeriodType = rootView.findViewById(id);
      if (tvHeaderPeriodType == null) {
        break missingId;
      }

      id = ViewIds.tvLabelBeginTime;
      TextView tvLabelBeginTime = rootView.findViewById(id);
      if (tvLabelBeginTime == null) {
        break missingId;
      }

      id = ViewIds.tvLabelCalendar;
      TextView tvLabelCalendar = rootView.findViewById(id);
      if (tvLabelCalendar == null) {
        break missingId;
      }

      id = ViewIds.tvLabelCardList;
      TextView tvLabelCardList = rootView.findViewById(id);
      if (tvLabelCardList == null) {
        break missingId;
      }

      id = ViewIds.tvLabelEndRepeat;
      TextView tvLabelEndRepeat = rootView.findViewById(id);
      if (tvLabelEndRepeat == null) {
        break missingId;
      }

      id = ViewIds.tvLabelEndTime;
      TextView tvLabelEndTime = rootView.findViewById(id);
      if (tvLabelEndTime == null) {
        break missingId;
      }

      id = ViewIds.tvLabelInternalMeeting;
      TextView tvLabelInternalMeeting = rootView.findViewById(id);
      if (tvLabelInternalMeeting == null) {
        break missingId;
      }

      id = ViewIds.tvLabelInternalMeetingTips;
      TextView tvLabelInternalMeetingTips = rootView.findViewById(id);
      if (tvLabelInternalMeetingTips == null) {
        break missingId;
      }

      id = ViewIds.tvLabelLive;
      TextView tvLabelLive = rootView.findViewById(id);
      if (tvLabelLive == null) {
        break missingId;
      }

      id = ViewIds.tvLabelLocation;
      TextView tvLabelLocation = rootView.findViewById(id);
      if (tvLabelLocation == null) {
        break missingId;
      }

      id = ViewIds.tvLabelLoginUsersOnly;
      TextView tvLabelLoginUsersOnly = rootView.findViewById(id);
      if (tvLabelLoginUsersOnly == null) {
        break missingId;
      }

      id = ViewIds.tvLabelMuteOnJoin;
      TextView tvLabelMuteOnJoin = rootView.findViewById(id);
      if (tvLabelMuteOnJoin == null) {
        break missingId;
      }

      id = ViewIds.tvLabelOpenLive;
      TextView tvLabelOpenLive = rootView.findViewById(id);
      if (tvLabelOpenLive == null) {
        break missingId;
      }

      id = ViewIds.tvLabelPassword;
      TextView tvLabelPassword = rootView.findViewById(id);
      if (tvLabelPassword == null) {
        break missingId;
      }

      id = ViewIds.tvLabelRepeatFrequency;
      TextView tvLabelRepeatFrequency = rootView.findViewById(id);
      if (tvLabelRepeatFrequency == null) {
        break missingId;
      }

      id = ViewIds.tvLabelZoneTime;
      TextView tvLabelZoneTime = rootView.findViewById(id);
      if (tvLabelZoneTime == null) {
        break missingId;
      }

      id = ViewIds.tvLargeRoomAbilityTip;
      TextView tvLargeRoomAbilityTip = rootView.findViewById(id);
      if (tvLargeRoomAbilityTip == null) {
        break missingId;
      }

      id = ViewIds.tvMemberLimit;
      TextView tvMemberLimit = rootView.findViewById(id);
      if (tvMemberLimit == null) {
        break missingId;
      }

      id = ViewIds.tvMemberLimitTitle;
      TextView tvMemberLimitTitle = rootView.findViewById(id);
      if (tvMemberLimitTitle == null) {
        break missingId;
      }

      id = ViewIds.tvMembershipLimit;
      TextView tvMembershipLimit = rootView.findViewById(id);
      if (tvMembershipLimit == null) {
        break missingId;
      }

      id = ViewIds.tvMembershipType;
      TextView tvMembershipType = rootView.findViewById(id);
      if (tvMembershipType == null) {
        break missingId;
      }

      id = ViewIds.tvMuteOnJoinType;
      TextView tvMuteOnJoinType = rootView.findViewById(id);
      if (tvMuteOnJoinType == null) {
        break missingId;
      }

      id = ViewIds.tvPayPlanTips;
      TextView tvPayPlanTips = rootView.findViewById(id);
      if (tvPayPlanTips == null) {
        break missingId;
      }

      id = ViewIds.tvPeriodMeeting;
      TextView tvPeriodMeeting = rootView.findViewById(id);
      if (tvPeriodMeeting == null) {
        break missingId;
      }

      id = ViewIds.tvPeriodSubTips;
      TextView tvPeriodSubTips = rootView.findViewById(id);
      if (tvPeriodSubTips == null) {
        break missingId;
      }

      id = ViewIds.tvRealEndRepeatDes;
      TextView tvRealEndRepeatDes = rootView.findViewById(id);
      if (tvRealEndRepeatDes == null) {
        break missingId;
      }

      id = ViewIds.tvRealRepeatDes;
      TextView tvRealRepeatDes = rootView.findViewById(id);
      if (tvRealRepeatDes == null) {
        break missingId;
      }

      id = ViewIds.tvRepeatTips;
      TextView tvRepeatTips = rootView.findViewById(id);
      if (tvRepeatTips == null) {
        break missingId;
      }

      id = ViewIds.tvScheduleSubject;
      TextView tvScheduleSubject = rootView.findViewById(id);
      if (tvScheduleSubject == null) {
        break missingId;
      }

      // The last lookup. Reaching the constructor call below means every required ID resolved to a
      // non-null view of the expected type.
      id = ViewIds.tvScheduleZoneTime;
      TextView tvScheduleZoneTime = rootView.findViewById(id);
      if (tvScheduleZoneTime == null) {
        break missingId;
      }

      // Arguments are positional, and many share the same type. Swapping two TextView or two
      // ConstraintLayout arguments still compiles but binds the wrong widgets, so an added view
      // must go into the fields, the constructor parameters and this call at the same position.
      return new WmScheduleViewBinding(rootView, btnCloseTips, bubbleTip, buttonNext,
          cbInternalMeeting, cbOpenPeriodMeeting, cbUsePassword, clCalendar, clCardList,
          clEndRepeatSetting, clInternalMeetingContainer, clLiveSwitch, clLiveTitle, clLocation,
          clLoginUsersOnly, clMemberLimit, clMembershipType, clPasswordContainer, clPayPlanTips,
          clRepeatFrequencySetting, clRepeatFrequencyTips, clZoneTime, etScheduleBeginTime,
          etScheduleEndTime, etScheduleLocation, etSchedulePassword, etScheduleSubject,
          ibClearMeetingTheme, ivCardListArrow, layoutPeriod, scheduleActivityWeMeetHeaderView,
          scheduleContainer, scheduleLoginUsersOnly, scheduleOpenCalendar, scheduleStepsView,
          simultaneousMembers, stubAutoRecord, stubDoc, stubInviteInternal, stubInviteWework,
          stubMeetingSetting, stubScheduleMeetingRoom, stubVote, stubWaterMark, svContent,
          switchLive, tvCalendarTips, tvCardListContent, tvHeaderPeriodTime, tvHeaderPeriodType,
          tvLabelBeginTime, tvLabelCalendar, tvLabelCardList, tvLabelEndRepeat, tvLabelEndTime,
          tvLabelInternalMeeting, tvLabelInternalMeetingTips, tvLabelLive, tvLabelLocation,
          tvLabelLoginUsersOnly, tvLabelMuteOnJoin, tvLabelOpenLive, tvLabelPassword,
          tvLabelRepeatFrequency, tvLabelZoneTime, tvLargeRoomAbilityTip, tvMemberLimit,
          tvMemberLimitTitle, tvMembershipLimit, tvMembershipType, tvMuteOnJoinType, tvPayPlanTips,
          tvPeriodMeeting, tvPeriodSubTips, tvRealEndRepeatDes, tvRealRepeatDes, tvRepeatTips,
          tvScheduleSubject, tvScheduleZoneTime);
    }
    // The block is only left by a break, so id holds the first ID that came back null. For
    // example, if every lookup before tvCalendarTips succeeds and that one fails, id equals
    // ViewIds.tvCalendarTips. getResourceName then turns that ID into its full resource name, and
    // throws Resources.NotFoundException instead if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException reports the missing view, and its message is the fixed prefix
    // followed by the resource name. A caller that catches it sees only the first missing ID, not
    // any later ones that are also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
