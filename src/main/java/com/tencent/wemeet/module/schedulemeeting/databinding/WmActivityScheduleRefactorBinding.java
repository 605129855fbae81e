/*
 * Gives typed, final references to the views of the wm_activity_schedule_refactor layout, so
 * callers avoid repeated lookups and casts. Callers either use one of the two inflate methods,
 * which hand the new root to bind, or call bind on a view hierarchy they already have. bind
 * resolves each required id beneath the root in a fixed order and stops at the first one that is
 * absent, throwing a NullPointerException that names that id's resource. When every lookup
 * succeeds, the found views and the root cast to ScheduleRefactorView go to the constructor, and
 * the resulting object holds no other state.
 */
package com.tencent.wemeet.module.schedulemeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.schedulemeeting.R;
import com.tencent.wemeet.module.schedulemeeting.view.ScheduleRefactorView;
import com.tencent.wemeet.module.schedulemeeting.view.ScheduleStepsView;
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutTemplateStub;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.SimultaneousDetailView;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.TopBubbleView;
import com.tencent.wemeet.uikit.widget.button.WMAreaButton;
import com.tencent.wemeet.uikit.widget.message.WMMessageEx;
import com.tencent.wemeet.uikit.widget.table.WMSettingItem;
import com.tencent.wemeet.uikit.widget.table.WMTableItem;

/**
 * Every field is public, final and assigned once in the constructor, so an instance is a fixed
 * snapshot of the views found at bind time. If the hierarchy changes later, for example when a
 * ViewStub is replaced by its inflated content, these references are not refreshed.
 */
public final class WmActivityScheduleRefactorBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy and the value of getRoot. bind passes this same object to
   * viewScheduleRefactor, so the two fields are identical references whenever the instance comes
   * from bind.
   */
  @NonNull
  public final ScheduleRefactorView rootView;

  @NonNull
  public final TopBubbleView bubbleTip;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final WMSettingItem clCalendar;

  @NonNull
  public final WMTableItem clCardList;

  @NonNull
  public final WMTableItem clEndRepeatSetting;

  @NonNull
  public final WMSettingItem clInternalMeetingContainer;

  @NonNull
  public final WMTableItem clLabelMuteOnJoin;

  @NonNull
  public final WMSettingItem clLiveSwitch;

  @NonNull
  public final ConstraintLayout clLiveTitle;

  @NonNull
  public final WMSettingItem clLoginUsersOnly;

  @NonNull
  public final WMTableItem clMemberLimit;

  @NonNull
  public final WMTableItem clMembershipType;

  @NonNull
  public final WMSettingItem clPasswordContainer;

  @NonNull
  public final ConstraintLayout clPasswordEtLayout;

  @NonNull
  public final WMMessageEx clPayPlanTips;

  @NonNull
  public final WMTableItem clRepeatFrequencySetting;

  @NonNull
  public final WMTableItem clZoneTime;

  @NonNull
  public final EditText etSchedulePassword;

  @NonNull
  public final EditText etScheduleSubject;

  @NonNull
  public final ImageButton ibClearMeetingPassword;

  @NonNull
  public final ImageButton ibClearMeetingTheme;

  /**
   * Held as a plain View, so the caller gets only the View API from this field.
   */
  @NonNull
  public final View middleGroupSpace;

  @NonNull
  public final HeaderView scheduleActivityWeMeetHeaderView;

  @NonNull
  public final LinearLayout scheduleContainer;

  @NonNull
  public final LinearLayoutCompat scheduleMoreContainer;

  @NonNull
  public final ScheduleStepsView scheduleStepsView;

  @NonNull
  public final SimultaneousDetailView simultaneousMembers;

  /**
   * The LayoutTemplateStub fields are stored exactly as found; this class never inflates them or
   * calls anything on them.
   */
  @NonNull
  public final LayoutTemplateStub stubAutoRecord;

  @NonNull
  public final LayoutTemplateStub stubCloudRecord;

  @NonNull
  public final LayoutTemplateStub stubDoc;

  @NonNull
  public final LayoutTemplateStub stubInviteInternal;

  /**
   * A plain ViewStub rather than a LayoutTemplateStub. Once a ViewStub is inflated, it removes
   * itself from its parent and puts the inflated view in its place, so this field then points at
   * the detached stub. Use the view returned by inflate() instead; a second inflate() on the same
   * stub throws because the stub no longer has a parent.
   */
  @NonNull
  public final ViewStub stubInviteInternalMembers;

  @NonNull
  public final LayoutTemplateStub stubInviteWework;

  /**
   * Same ViewStub rule as stubInviteInternalMembers: the reference goes stale once the stub is
   * inflated.
   */
  @NonNull
  public final ViewStub stubInviteWeworkMembers;

  @NonNull
  public final LayoutTemplateStub stubMeetingSetting;

  @NonNull
  public final LayoutTemplateStub stubQuestionnaire;

  @NonNull
  public final LayoutTemplateStub stubScheduleMeetingRoom;

  @NonNull
  public final LayoutTemplateStub stubVote;

  @NonNull
  public final LayoutTemplateStub stubWaitingRoom;

  @NonNull
  public final LayoutTemplateStub stubWaterMark;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final TextView tvHeaderPeriodTime;

  @NonNull
  public final TextView tvHeaderPeriodType;

  @NonNull
  public final TextView tvLabelLive;

  @NonNull
  public final WMMessageEx tvLargeRoomAbilityTip;

  @NonNull
  public final WMMessageEx tvPeriodSubTips;

  @NonNull
  public final TextView tvScheduleSubject;

  /**
   * Not looked up by id. bind fills it by casting rootView, so it is the same object as rootView
   * rather than a child carrying its own id.
   */
  @NonNull
  public final ScheduleRefactorView viewScheduleRefactor;

  @NonNull
  public final WMAreaButton wmAbMore;

  @NonNull
  public final WMMessageEx wmLabelInternalMeetingTips;

  @NonNull
  public final WMTableItem wmMeetingBeginTime;

  @NonNull
  public final WMTableItem wmMeetingDuration;

  @NonNull
  public final WMMessageEx wmMsgRepeatFrequencyTips;

  public WmActivityScheduleRefactorBinding(@NonNull ScheduleRefactorView rootView,
      @NonNull TopBubbleView bubbleTip, @NonNull Button buttonNext,
      @NonNull WMSettingItem clCalendar, @NonNull WMTableItem clCardList,
      @NonNull WMTableItem clEndRepeatSetting,
      @NonNull WMSettingItem clInternalMeetingContainer, @NonNull WMTableItem clLabelMuteOnJoin,
      @NonNull WMSettingItem clLiveSwitch, @NonNull ConstraintLayout clLiveTitle,
      @NonNull WMSettingItem clLoginUsersOnly, @NonNull WMTableItem clMemberLimit,
      @NonNull WMTableItem clMembershipType, @NonNull WMSettingItem clPasswordContainer,
      @NonNull ConstraintLayout clPasswordEtLayout, @NonNull WMMessageEx clPayPlanTips,
      @NonNull WMTableItem clRepeatFrequencySetting, @NonNull WMTableItem clZoneTime,
      @NonNull EditText etSchedulePassword, @NonNull EditText etScheduleSubject,
      @NonNull ImageButton ibClearMeetingPassword, @NonNull ImageButton ibClearMeetingTheme,
      @NonNull View middleGroupSpace, @NonNull HeaderView scheduleActivityWeMeetHeaderView,
      @NonNull LinearLayout scheduleContainer,
      @NonNull LinearLayoutCompat scheduleMoreContainer,
      @NonNull ScheduleStepsView scheduleStepsView, @NonNull SimultaneousDetailView simultaneousMembers,
      @NonNull LayoutTemplateStub stubAutoRecord, @NonNull LayoutTemplateStub stubCloudRecord,
      @NonNull LayoutTemplateStub stubDoc, @NonNull LayoutTemplateStub stubInviteInternal,
      @NonNull ViewStub stubInviteInternalMembers, @NonNull LayoutTemplateStub stubInviteWework,
      @NonNull ViewStub stubInviteWeworkMembers, @NonNull LayoutTemplateStub stubMeetingSetting,
      @NonNull LayoutTemplateStub stubQuestionnaire,
      @NonNull LayoutTemplateStub stubScheduleMeetingRoom, @NonNull LayoutTemplateStub stubVote,
      @NonNull LayoutTemplateStub stubWaitingRoom, @NonNull LayoutTemplateStub stubWaterMark,
      @NonNull ScrollView svContent, @NonNull TextView tvHeaderPeriodTime,
      @NonNull TextView tvHeaderPeriodType, @NonNull TextView tvLabelLive,
      @NonNull WMMessageEx tvLargeRoomAbilityTip, @NonNull WMMessageEx tvPeriodSubTips,
      @NonNull TextView tvScheduleSubject, @NonNull ScheduleRefactorView viewScheduleRefactor,
      @NonNull WMAreaButton wmAbMore, @NonNull WMMessageEx wmLabelInternalMeetingTips,
      @NonNull WMTableItem wmMeetingBeginTime, @NonNull WMTableItem wmMeetingDuration,
      @NonNull WMMessageEx wmMsgRepeatFrequencyTips) {
    // rootView and viewScheduleRefactor are separate parameters even though bind passes one object
    // for both. A direct caller could pass two different views, and getRoot would then return only
    // the first.
    this.rootView = rootView;
    this.bubbleTip = bubbleTip;
    this.buttonNext = buttonNext;
    this.clCalendar = clCalendar;
    this.clCardList = clCardList;
    this.clEndRepeatSetting = clEndRepeatSetting;
    this.clInternalMeetingContainer = clInternalMeetingContainer;
    this.clLabelMuteOnJoin = clLabelMuteOnJoin;
    this.clLiveSwitch = clLiveSwitch;
    this.clLiveTitle = clLiveTitle;
    this.clLoginUsersOnly = clLoginUsersOnly;
    this.clMemberLimit = clMemberLimit;
    this.clMembershipType = clMembershipType;
    this.clPasswordContainer = clPasswordContainer;
    this.clPasswordEtLayout = clPasswordEtLayout;
    this.clPayPlanTips = clPayPlanTips;
    this.clRepeatFrequencySetting = clRepeatFrequencySetting;
    this.clZoneTime = clZoneTime;
    this.etSchedulePassword = etSchedulePassword;
    this.etScheduleSubject = etScheduleSubject;
    this.ibClearMeetingPassword = ibClearMeetingPassword;
    this.ibClearMeetingTheme = ibClearMeetingTheme;
    this.middleGroupSpace = middleGroupSpace;
    this.scheduleActivityWeMeetHeaderView = scheduleActivityWeMeetHeaderView;
    this.scheduleContainer = scheduleContainer;
    this.scheduleMoreContainer = scheduleMoreContainer;
    this.scheduleStepsView = scheduleStepsView;
    this.simultaneousMembers = simultaneousMembers;
    this.stubAutoRecord = stubAutoRecord;
    this.stubCloudRecord = stubCloudRecord;
    this.stubDoc = stubDoc;
    this.stubInviteInternal = stubInviteInternal;
    this.stubInviteInternalMembers = stubInviteInternalMembers;
    this.stubInviteWework = stubInviteWework;
    this.stubInviteWeworkMembers = stubInviteWeworkMembers;
    this.stubMeetingSetting = stubMeetingSetting;
    this.stubQuestionnaire = stubQuestionnaire;
    this.stubScheduleMeetingRoom = stubScheduleMeetingRoom;
    this.stubVote = stubVote;
    this.stubWaitingRoom = stubWaitingRoom;
    this.stubWaterMark = stubWaterMark;
    this.svContent = svContent;
    this.tvHeaderPeriodTime = tvHeaderPeriodTime;
    this.tvHeaderPeriodType = tvHeaderPeriodType;
    this.tvLabelLive = tvLabelLive;
    this.tvLargeRoomAbilityTip = tvLargeRoomAbilityTip;
    this.tvPeriodSubTips = tvPeriodSubTips;
    this.tvScheduleSubject = tvScheduleSubject;
    this.viewScheduleRefactor = viewScheduleRefactor;
    this.wmAbMore = wmAbMore;
    this.wmLabelInternalMeetingTips = wmLabelInternalMeetingTips;
    this.wmMeetingBeginTime = wmMeetingBeginTime;
    this.wmMeetingDuration = wmMeetingDuration;
    this.wmMsgRepeatFrequencyTips = wmMsgRepeatFrequencyTips;
  }

  /**
   * Narrows the ViewBinding return type from View to ScheduleRefactorView, so a caller can use the
   * custom view's API without a cast.
   */
  @Override
  @NonNull
  public ScheduleRefactorView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater does not turn the root element's layout_ attributes
   * into LayoutParams. The root gets params only when it is later added to a container.
   */
  @NonNull
  public static WmActivityScheduleRefactorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is then called
   * directly. When it is false, parent may be null and serves only to build the root's
   * LayoutParams during inflation.
   */
  @NonNull
  public static WmActivityScheduleRefactorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand keeps the return value as the
    // layout's own root. Asking LayoutInflater to attach would make it return parent instead, and
    // bind would then search from parent and cast it to ScheduleRefactorView.
    View root = inflater.inflate(R.layout.wm_activity_schedule_refactor, parent, false);
    if (attachToParent) {
      // Uses the LayoutParams that inflation generated from parent, and appends the root as
      // parent's last child.
      parent.addView(root);
    }
    // bind runs after the view is attached. If an id is missing, the exception comes after the
    // root has already been added to parent, leaving parent with the new child but the caller with
    // no binding.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds every required id, not only one produced by inflate.
   * Each lookup calls findViewById on rootView, which checks rootView itself and then its
   * descendants.
   */
  @NonNull
  public static WmActivityScheduleRefactorBinding bind(@NonNull View rootView) {
    // Holds the resource id of the lookup being attempted, so after any break it names the missing
    // view for the exception below the block.
    int id;
    // A labeled block used as an early exit. Every null check breaks out of it, which skips the
    // constructor call and falls through to the exception; the return at its end is the only
    // normal way out.
    missingId: {
      // Lookups run in field order, so when several views are absent, only the first in this
      // sequence is reported. For example, if both buttonNext and svContent are missing, the
      // message names buttonNext.
      id = R.id.bubbleTip;
      // Assigning findViewById's generic result to a typed local inserts a cast. A view with this
      // id but an incompatible class throws ClassCastException here instead of reaching the null
      // check.
      TopBubbleView bubbleTip = rootView.findViewById(id);
      if (bubbleTip == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      Button buttonNext = rootView.findViewById(id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.clCalendar;
      WMSettingItem clCalendar = rootView.findViewById(id);
      if (clCalendar == null) {
        break missingId;
      }

      id = R.id.clCardList;
      WMTableItem clCardList = rootView.findViewById(id);
      if (clCardList == null) {
        break missingId;
      }

      id = R.id.clEndRepeatSetting;
      WMTableItem clEndRepeatSetting = rootView.findViewById(id);
      if (clEndRepeatSetting == null) {
        break missingId;
      }

      id = R.id.clInternalMeetingContainer;
      WMSettingItem clInternalMeetingContainer = rootView.findViewById(id);
      if (clInternalMeetingContainer == null) {
        break missingId;
      }

      id = R.id.clLabelMuteOnJoin;
      WMTableItem clLabelMuteOnJoin = rootView.findViewById(id);
      if (clLabelMuteOnJoin == null) {
        break missingId;
      }

      id = R.id.clLiveSwitch;
      WMSettingItem clLiveSwitch = rootView.findViewById(id);
      if (clLiveSwitch == null) {
        break missingId;
      }

      id = R.id.clLiveTitle;
      ConstraintLayout clLiveTitle = rootView.findViewById(id);
      if (clLiveTitle == null) {
        break missingId;
      }

      id = R.id.clLoginUsersOnly;
      WMSettingItem clLoginUsersOnly = rootView.findViewById(id);
      if (clLoginUsersOnly == null) {
        break missingId;
      }

      id = R.id.clMemberLimit;
      WMTableItem clMemberLimit = rootView.findViewById(id);
      if (clMemberLimit == null) {
        break missingId;
      }

      id = R.id.clMembershipType;
      WMTableItem clMembershipType = rootView.findViewById(id);
      if (clMembershipType == null) {
        break missingId;
      }

      id = R.id.clPasswordContainer;
      WMSettingItem clPasswordContainer = rootView.findViewById(id);
      if (clPasswordContainer == null) {
        break missingId;
      }

      id = R.id.clPasswordEtLayout;
      ConstraintLayout clPasswordEtLayout = rootView.findViewById(id);
      if (clPasswordEtLayout == null) {
        break missingId;
      }

      id = R.id.clPayPlanTips;
      WMMessageEx clPayPlanTips = rootView.findViewById(id);
      if (clPayPlanTips == null) {
        break missingId;
      }

      id = R.id.clRepeatFrequencySetting;
      WMTableItem clRepeatFrequencySetting = rootView.findViewById(id);
      if (clRepeatFrequencySetting == null) {
        break missingId;
      }

      id = R.id.clZoneTime;
      WMTableItem clZoneTime = rootView.findViewById(id);
      if (clZoneTime == null) {
        break missingId;
      }

      id = R.id.etSchedulePassword;
      EditText etSchedulePassword = rootView.findViewById(id);
      if (etSchedulePassword == null) {
        break missingId;
      }

      id = R.id.etScheduleSubject;
      EditText etScheduleSubject = rootView.findViewById(id);
      if (etScheduleSubject == null) {
        break missingId;
      }

      id = R.id.ibClearMeetingPassword;
      ImageButton ibClearMeetingPassword = rootView.findViewById(id);
      if (ibClearMeetingPassword == null) {
        break missingId;
      }

      id = R.id.ibClearMeetingTheme;
      ImageButton ibClearMeetingTheme = rootView.findViewById(id);
      if (ibClearMeetingTheme == null) {
        break missingId;
      }

      id = R.id.middleGroupSpace;
      // Because the local is a plain View, any view class under this id satisfies the lookup, and
      // no cast can fail.
      View middleGroupSpace = rootView.findViewById(id);
      if (middleGroupSpace == null) {
        break missingId;
      }

      id = R.id.scheduleActivityWeMeetHeaderView;
      HeaderView scheduleActivityWeMeetHeaderView = rootView.findViewById(id);
      if (scheduleActivityWeMeetHeaderView == null) {
        break missingId;
      }

      id = R.id.scheduleContainer;
      LinearLayout scheduleContainer = rootView.findViewById(id);
      if (scheduleContainer == null) {
        break missingId;
      }

      id = R.id.scheduleMoreContainer;
      LinearLayoutCompat scheduleMoreContainer = rootView.findViewById(id);
      if (scheduleMoreContainer == null) {
        break missingId;
      }

      id = R.id.scheduleStepsView;
      ScheduleStepsView scheduleStepsView = rootView.findViewById(id);
      if (scheduleStepsView == null) {
        break missingId;
      }

      id = R.id.simultaneousMembers;
      SimultaneousDetailView simultaneousMembers = rootView.findViewById(id);
      if (simultaneousMembers == null) {
        break missingId;
      }

      id = R.id.stubAutoRecord;
      LayoutTemplateStub stubAutoRecord = rootView.findViewById(id);
      if (stubAutoRecord == null) {
        break missingId;
      }

      id = R.id.stubCloudRecord;
      LayoutTemplateStub stubCloudRecord = rootView.findViewById(id);
      if (stubCloudRecord == null) {
        break missingId;
      }

      id = R.id.stubDoc;
      LayoutTemplateStub stubDoc = rootView.findViewById(id);
      if (stubDoc == null) {
        break missingId;
      }

      id = R.id.stubInviteInternal;
      LayoutTemplateStub stubInviteInternal = rootView.findViewById(id);
      if (stubInviteInternal == null) {
        break missingId;
      }

      id = R.id.stubInviteInternalMembers;
      // This lookup succeeds only before the stub is inflated. Once the stub is inflated it leaves
      // the hierarchy, and unless the inflated content carries this same id, the check breaks out
      // and bind throws.
      ViewStub stubInviteInternalMembers = rootView.findViewById(id);
      if (stubInviteInternalMembers == null) {
        break missingId;
      }

      id = R.id.stubInviteWework;
      LayoutTemplateStub stubInviteWework = rootView.findViewById(id);
      if (stubInviteWework == null) {
        break missingId;
      }

      id = R.id.stubInviteWeworkMembers;
      // Same timing rule as stubInviteInternalMembers: bind must run before this stub is inflated.
      ViewStub stubInviteWeworkMembers = rootView.findViewById(id);
      if (stubInviteWeworkMembers == null) {
        break missingId;
      }

      id = R.id.stubMeetingSetting;
      LayoutTemplateStub stubMeetingSetting = rootView.findViewById(id);
      if (stubMeetingSetting == null) {
        break missingId;
      }

      id = R.id.stubQuestionnaire;
      LayoutTemplateStub stubQuestionnaire = rootView.findViewById(id);
      if (stubQuestionnaire == null) {
        break missingId;
      }

      id = R.id.stubScheduleMeetingRoom;
      LayoutTemplateStub stubScheduleMeetingRoom = rootView.findViewById(id);
      if (stubScheduleMeetingRoom == null) {
        break missingId;
      }

      id = R.id.stubVote;
      LayoutTemplateStub stubVote = rootView.findViewById(id);
      if (stubVote == null) {
        break missingId;
      }

      id = R.id.stubWaitingRoom;
      LayoutTemplateStub stubWaitingRoom = rootView.findViewById(id);
      if (stubWaitingRoom == null) {
        break missingId;
      }

      id = R.id.stubWaterMark;
      LayoutTemplateStub stubWaterMark = rootView.findViewById(id);
      if (stubWaterMark == null) {
        break missingId;
      }

      id = R.id.svContent;
      ScrollView svContent = rootView.findViewById(id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tvHeaderPeriodTime;
      TextView tvHeaderPeriodTime = rootView.findViewById(id);
      if (tvHeaderPeriodTime == null) {
        break missingId;
      }

      id = R.id.tvHeaderPeriodType;
      TextView tvHeaderPeriodType = rootView.findViewById(id);
      if (tvHeaderPeriodType == null) {
        break missingId;
      }

      id = R.id.tvLabelLive;
      TextView tvLabelLive = rootView.findViewById(id);
      if (tvLabelLive == null) {
        break missingId;
      }

      id = R.id.tvLargeRoomAbilityTip;
      WMMessageEx tvLargeRoomAbilityTip = rootView.findViewById(id);
      if (tvLargeRoomAbilityTip == null) {
        break missingId;
      }

      id = R.id.tvPeriodSubTips;
      WMMessageEx tvPeriodSubTips = rootView.findViewById(id);
      if (tvPeriodSubTips == null) {
        break missingId;
      }

      id = R.id.tvScheduleSubject;
      TextView tvScheduleSubject = rootView.findViewById(id);
      if (tvScheduleSubject == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself is cast. A root that is not a
      // ScheduleRefactorView throws ClassCastException here, but only if every earlier id was
      // found; otherwise the missing-id exception comes first.
      ScheduleRefactorView viewScheduleRefactor = (ScheduleRefactorView) rootView;

      id = R.id.wmAbMore;
      WMAreaButton wmAbMore = rootView.findViewById(id);
      if (wmAbMore == null) {
        break missingId;
      }

      id = R.id.wmLabelInternalMeetingTips;
      WMMessageEx wmLabelInternalMeetingTips = rootView.findViewById(id);
      if (wmLabelInternalMeetingTips == null) {
        break missingId;
      }

      id = R.id.wmMeetingBeginTime;
      WMTableItem wmMeetingBeginTime = rootView.findViewById(id);
      if (wmMeetingBeginTime == null) {
        break missingId;
      }

      id = R.id.wmMeetingDuration;
      WMTableItem wmMeetingDuration = rootView.findViewById(id);
      if (wmMeetingDuration == null) {
        break missingId;
      }

      // This is the last required id, so passing this check means every lookup has succeeded.
      id = R.id.wmMsgRepeatFrequencyTips;
      WMMessageEx wmMsgRepeatFrequencyTips = rootView.findViewById(id);
      if (wmMsgRepeatFrequencyTips == null) {
        break missingId;
      }

      // rootView is cast again for the root parameter, and viewScheduleRefactor is that same
      // object, so both fields refer to one view.
      return new WmActivityScheduleRefactorBinding((ScheduleRefactorView) rootView, bubbleTip,
          buttonNext, clCalendar, clCardList, clEndRepeatSetting, clInternalMeetingContainer,
          clLabelMuteOnJoin, clLiveSwitch, clLiveTitle, clLoginUsersOnly, clMemberLimit,
          clMembershipType, clPasswordContainer, clPasswordEtLayout, clPayPlanTips,
          clRepeatFrequencySetting, clZoneTime, etSchedulePassword, etScheduleSubject,
          ibClearMeetingPassword, ibClearMeetingTheme, middleGroupSpace,
          scheduleActivityWeMeetHeaderView, scheduleContainer, scheduleMoreContainer,
          scheduleStepsView, simultaneousMembers, stubAutoRecord, stubCloudRecord, stubDoc,
          stubInviteInternal, stubInviteInternalMembers, stubInviteWework, stubInviteWeworkMembers,
          stubMeetingSetting, stubQuestionnaire, stubScheduleMeetingRoom, stubVote, stubWaitingRoom,
          stubWaterMark, svContent, tvHeaderPeriodTime, tvHeaderPeriodType, tvLabelLive,
          tvLargeRoomAbilityTip, tvPeriodSubTips, tvScheduleSubject, viewScheduleRefactor,
          wmAbMore, wmLabelInternalMeetingTips, wmMeetingBeginTime, wmMeetingDuration,
          wmMsgRepeatFrequencyTips);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so the message identifies which layout id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a missing view fails the whole bind, and no partly filled binding is
    // ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
