/*
 * Binds the meeting info layout by holding a direct, typed reference to each view it needs, so
 * callers use final fields instead of repeated lookups. A caller either uses inflate, which adds
 * the layout's views under a given parent and then binds against that parent, or uses bind on a
 * view tree that already holds the layout. bind looks up each required id in a fixed order and
 * stops at the first one it cannot find, throwing a NullPointerException that names that id. Only
 * when every lookup succeeds does it hand all views to the constructor. After that nothing
 * changes: every field is final, and getRoot returns the view that was searched.
 */
package com.tencent.wemeet.module.schedulemeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.schedulemeeting.R;
import com.tencent.wemeet.module.schedulemeeting.view.ScheduleInviteOptionViewToggle;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.ExpandableTextContainer;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.HeadIconGroupView;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.PstnRecyclerView;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.ScheduleInviteOptionViewWeWork;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.SimultaneousDetailView;
import com.tencent.wemeet.sdk.uikit.tips.TipsLayout;

/**
 * Implements the androidx ViewBinding contract, whose single method is getRoot. Each public field
 * keeps a strong reference to its view, so the whole view tree stays reachable for as long as the
 * binding does.
 */
public final class WmMeetingInfoViewBinding implements ViewBinding {
  /**
   * This is the view that bind searched. When the binding comes from inflate, it is the parent
   * passed in, not a view created by the inflation, so it can also hold views that are outside
   * this layout.
   */
  @NonNull
  public final View rootView;

  /**
   * bind assigns the lookup result to a Button local. A view of an unrelated class under this id
   * therefore raises ClassCastException there, not the missing-view error.
   */
  @NonNull
  public final Button btnJoinMeeting;

  @NonNull
  public final ConstraintLayout clDocs;

  @NonNull
  public final ScheduleInviteOptionViewWeWork clInviteExternalHost;

  @NonNull
  public final ConstraintLayout clInviteExternalMember;

  /**
   * Typed as a custom toggle class rather than ConstraintLayout, so the view carrying this id in
   * the layout must be that class or a subclass.
   */
  @NonNull
  public final ScheduleInviteOptionViewToggle clInvitedHost;

  /**
   * This field has the same class as clInvitedHost and clMultiMeetingRoom. bind finds each of them
   * by its own id, but the compiler cannot tell them apart by type, so swapping two of them in the
   * constructor call would still compile.
   */
  @NonNull
  public final ScheduleInviteOptionViewToggle clInvitedMember;

  @NonNull
  public final ConstraintLayout clLiveLink;

  @NonNull
  public final ConstraintLayout clLocation;

  @NonNull
  public final ConstraintLayout clMeetingCode;

  @NonNull
  public final ConstraintLayout clMeetingDescribe;

  @NonNull
  public final ConstraintLayout clMeetingInternalTipsLayout;

  @NonNull
  public final ConstraintLayout clMeetingQrCode;

  /**
   * It carries the cl prefix of the container fields but is typed as ImageView, and bind casts its
   * lookup to ImageView, so go by the type, not the prefix.
   */
  @NonNull
  public final ImageView clMeetingQrCodeArrow;

  @NonNull
  public final ConstraintLayout clMeetingRegisterCount;

  @NonNull
  public final ConstraintLayout clMeetingRoom;

  @NonNull
  public final ConstraintLayout clMeetingSponsor;

  @NonNull
  public final ConstraintLayout clMemberLimit;

  @NonNull
  public final ScheduleInviteOptionViewToggle clMultiMeetingRoom;

  @NonNull
  public final ConstraintLayout clPassword;

  /**
   * Typed as TipsLayout, not ConstraintLayout, even though it carries the cl prefix.
   */
  @NonNull
  public final TipsLayout clPayPlanTips;

  @NonNull
  public final ConstraintLayout clPeriodInfo;

  @NonNull
  public final ConstraintLayout clPstn;

  @NonNull
  public final ConstraintLayout clPstnPassword;

  @NonNull
  public final ConstraintLayout clQuestion;

  @NonNull
  public final ConstraintLayout clVote;

  @NonNull
  public final ConstraintLayout clWebinarGuide;

  /**
   * Both this field and corporateInviteGroupMember are HeadIconGroupView. Only their ids keep them
   * apart, so keep their order in the constructor and in bind's call in step.
   */
  @NonNull
  public final HeadIconGroupView corporateInviteGroupHost;

  @NonNull
  public final HeadIconGroupView corporateInviteGroupMember;

  @NonNull
  public final HeaderView detailInfoHeaderView;

  @NonNull
  public final TextView labelLiveLink;

  /**
   * A LinearLayout, unlike the many ConstraintLayout fields. Code that sets layout params on its
   * children must use LinearLayout's params type.
   */
  @NonNull
  public final LinearLayout meetingInfoContainer;

  @NonNull
  public final ConstraintLayout meetingTimeInfoContainer;

  /**
   * Typed as the custom PstnRecyclerView, so the layout must declare exactly that class or a
   * subclass under this id.
   */
  @NonNull
  public final PstnRecyclerView pstnPhoneNumbers;

  @NonNull
  public final SimultaneousDetailView simultaneousMembersInMeetingInfo;

  @NonNull
  public final ScrollView svMeetingInfoContent;

  /**
   * From here most fields are plain TextView. A TextView field accepts any subclass placed in the
   * layout, including AppCompatTextView, whereas the AppCompatTextView fields reject a plain
   * TextView.
   */
  @NonNull
  public final TextView tvCheckDetail;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvDialOnLocation;

  @NonNull
  public final TextView tvDocsCount;

  @NonNull
  public final TextView tvDocsPromp;

  @NonNull
  public final TextView tvInviteWeworkSubTitle;

  @NonNull
  public final TextView tvInviteWeworkTitle;

  /**
   * It carries the tv prefix but is typed as ExpandableTextContainer, and tvInvitedMember and
   * tvMultiMeetingRoom share that type, so it is not a TextView field.
   */
  @NonNull
  public final ExpandableTextContainer tvInvitedHost;

  @NonNull
  public final ExpandableTextContainer tvInvitedMember;

  @NonNull
  public final TextView tvLiveLink;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLocationPromp;

  /**
   * Typed as AppCompatTextView. If the layout holds a plain TextView under this id, the cast in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvMeetingDetailInfoMeetingCode;

  @NonNull
  public final TextView tvMeetingDetailInfoMeetingCodePromp;

  @NonNull
  public final AppCompatTextView tvMeetingDetailInfoMeetingInternalTips;

  @NonNull
  public final TextView tvMeetingDetailInfoMeetingInternalTitle;

  @NonNull
  public final TextView tvMeetingDetailMinutes;

  @NonNull
  public final TextView tvMeetingDetailTimeEnd;

  @NonNull
  public final TextView tvMeetingDetailTimeEndDate;

  @NonNull
  public final TextView tvMeetingDetailTimeStart;

  @NonNull
  public final TextView tvMeetingDetailTimeStartDate;

  @NonNull
  public final TextView tvMeetingQrCodePromp;

  @NonNull
  public final AppCompatTextView tvMeetingRegisterCount;

  @NonNull
  public final TextView tvMeetingRegisterCountPromp;

  @NonNull
  public final TextView tvMeetingRoom;

  @NonNull
  public final TextView tvMeetingRoomTitle;

  @NonNull
  public final AppCompatTextView tvMeetingSponsor;

  @NonNull
  public final TextView tvMeetingSponsorPromp;

  @NonNull
  public final TextView tvMeetingState;

  @NonNull
  public final TextView tvMemberLimitDesc;

  @NonNull
  public final TextView tvMemberLimitPromp;

  /**
   * It has the same type as tvInvitedHost and tvInvitedMember, and only its id separates it from
   * them in bind.
   */
  @NonNull
  public final ExpandableTextContainer tvMultiMeetingRoom;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvPasswordPromp;

  @NonNull
  public final TextView tvPeriodInfo;

  @NonNull
  public final TextView tvPstnPassword;

  @NonNull
  public final TextView tvPstnPasswordPromp;

  @NonNull
  public final TextView tvPstnPhoneNumberPromp;

  @NonNull
  public final TextView tvQuestionCount;

  @NonNull
  public final TextView tvQuestionPromp;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final TextView tvTimeZone;

  @NonNull
  public final TextView tvTypeIcon;

  @NonNull
  public final TextView tvVoteCount;

  @NonNull
  public final TextView tvVotePromp;

  /**
   * Despite its name, this is an AppCompatTextView, not a Button, so Button-only APIs are not
   * available on it.
   */
  @NonNull
  public final AppCompatTextView tvWebinarGuideButton;

  @NonNull
  public final TextView tvWebinarGuideDesc;

  /**
   * Typed as plain View, the widest type, so any view class placed under this id passes bind.
   */
  @NonNull
  public final View vTopSeparator;

  public WmMeetingInfoViewBinding(@NonNull View rootView, @NonNull Button btnJoinMeeting,
      @NonNull ConstraintLayout clDocs, @NonNull ScheduleInviteOptionViewWeWork clInviteExternalHost,
      @NonNull ConstraintLayout clInviteExternalMember,
      @NonNull ScheduleInviteOptionViewToggle clInvitedHost,
      @NonNull ScheduleInviteOptionViewToggle clInvitedMember, @NonNull ConstraintLayout clLiveLink,
      @NonNull ConstraintLayout clLocation, @NonNull ConstraintLayout clMeetingCode,
      @NonNull ConstraintLayout clMeetingDescribe,
      @NonNull ConstraintLayout clMeetingInternalTipsLayout,
      @NonNull ConstraintLayout clMeetingQrCode, @NonNull ImageView clMeetingQrCodeArrow,
      @NonNull ConstraintLayout clMeetingRegisterCount,
      @NonNull ConstraintLayout clMeetingRoom, @NonNull ConstraintLayout clMeetingSponsor,
      @NonNull ConstraintLayout clMemberLimit,
      @NonNull ScheduleInviteOptionViewToggle clMultiMeetingRoom,
      @NonNull ConstraintLayout clPassword, @NonNull TipsLayout clPayPlanTips,
      @NonNull ConstraintLayout clPeriodInfo, @NonNull ConstraintLayout clPstn,
      @NonNull ConstraintLayout clPstnPassword, @NonNull ConstraintLayout clQuestion,
      @NonNull ConstraintLayout clVote, @NonNull ConstraintLayout clWebinarGuide,
      @NonNull HeadIconGroupView corporateInviteGroupHost,
      @NonNull HeadIconGroupView corporateInviteGroupMember,
      @NonNull HeaderView detailInfoHeaderView, @NonNull TextView labelLiveLink,
      @NonNull LinearLayout meetingInfoContainer,
      @NonNull ConstraintLayout meetingTimeInfoContainer, @NonNull PstnRecyclerView pstnPhoneNumbers,
      @NonNull SimultaneousDetailView simultaneousMembersInMeetingInfo,
      @NonNull ScrollView svMeetingInfoContent, @NonNull TextView tvCheckDetail,
      @NonNull TextView tvDescribe, @NonNull TextView tvDialOnLocation,
      @NonNull TextView tvDocsCount, @NonNull TextView tvDocsPromp,
      @NonNull TextView tvInviteWeworkSubTitle, @NonNull TextView tvInviteWeworkTitle,
      @NonNull ExpandableTextContainer tvInvitedHost, @NonNull ExpandableTextContainer tvInvitedMember,
      @NonNull TextView tvLiveLink, @NonNull TextView tvLocation, @NonNull TextView tvLocationPromp,
      @NonNull AppCompatTextView tvMeetingDetailInfoMeetingCode,
      @NonNull TextView tvMeetingDetailInfoMeetingCodePromp,
      @NonNull AppCompatTextView tvMeetingDetailInfoMeetingInternalTips,
      @NonNull TextView tvMeetingDetailInfoMeetingInternalTitle,
      @NonNull TextView tvMeetingDetailMinutes, @NonNull TextView tvMeetingDetailTimeEnd,
      @NonNull TextView tvMeetingDetailTimeEndDate,
      @NonNull TextView tvMeetingDetailTimeStart,
      @NonNull TextView tvMeetingDetailTimeStartDate, @NonNull TextView tvMeetingQrCodePromp,
      @NonNull AppCompatTextView tvMeetingRegisterCount,
      @NonNull TextView tvMeetingRegisterCountPromp, @NonNull TextView tvMeetingRoom,
      @NonNull TextView tvMeetingRoomTitle, @NonNull AppCompatTextView tvMeetingSponsor,
      @NonNull TextView tvMeetingSponsorPromp, @NonNull TextView tvMeetingState,
      @NonNull TextView tvMemberLimitDesc, @NonNull TextView tvMemberLimitPromp,
      @NonNull ExpandableTextContainer tvMultiMeetingRoom, @NonNull TextView tvPassword,
      @NonNull TextView tvPasswordPromp, @NonNull TextView tvPeriodInfo,
      @NonNull TextView tvPstnPassword, @NonNull TextView tvPstnPasswordPromp,
      @NonNull TextView tvPstnPhoneNumberPromp, @NonNull TextView tvQuestionCount,
      @NonNull TextView tvQuestionPromp, @NonNull TextView tvSubject,
      @NonNull TextView tvTimeZone, @NonNull TextView tvTypeIcon, @NonNull TextView tvVoteCount,
      @NonNull TextView tvVotePromp, @NonNull AppCompatTextView tvWebinarGuideButton,
      @NonNull TextView tvWebinarGuideDesc, @NonNull View vTopSeparator) {
    // Every field is final, so each one must be set exactly once here. A parameter left out would
    // be a compile error, not a silent null.
    this.rootView = rootView;
    this.btnJoinMeeting = btnJoinMeeting;
    this.clDocs = clDocs;
    this.clInviteExternalHost = clInviteExternalHost;
    this.clInviteExternalMember = clInviteExternalMember;
    this.clInvitedHost = clInvitedHost;
    this.clInvitedMember = clInvitedMember;
    this.clLiveLink = clLiveLink;
    this.clLocation = clLocation;
    this.clMeetingCode = clMeetingCode;
    this.clMeetingDescribe = clMeetingDescribe;
    this.clMeetingInternalTipsLayout = clMeetingInternalTipsLayout;
    this.clMeetingQrCode = clMeetingQrCode;
    this.clMeetingQrCodeArrow = clMeetingQrCodeArrow;
    this.clMeetingRegisterCount = clMeetingRegisterCount;
    this.clMeetingRoom = clMeetingRoom;
    this.clMeetingSponsor = clMeetingSponsor;
    this.clMemberLimit = clMemberLimit;
    this.clMultiMeetingRoom = clMultiMeetingRoom;
    this.clPassword = clPassword;
    this.clPayPlanTips = clPayPlanTips;
    this.clPeriodInfo = clPeriodInfo;
    this.clPstn = clPstn;
    this.clPstnPassword = clPstnPassword;
    this.clQuestion = clQuestion;
    this.clVote = clVote;
    this.clWebinarGuide = clWebinarGuide;
    this.corporateInviteGroupHost = corporateInviteGroupHost;
    this.corporateInviteGroupMember = corporateInviteGroupMember;
    this.detailInfoHeaderView = detailInfoHeaderView;
    this.labelLiveLink = labelLiveLink;
    this.meetingInfoContainer = meetingInfoContainer;
    this.meetingTimeInfoContainer = meetingTimeInfoContainer;
    this.pstnPhoneNumbers = pstnPhoneNumbers;
    this.simultaneousMembersInMeetingInfo = simultaneousMembersInMeetingInfo;
    this.svMeetingInfoContent = svMeetingInfoContent;
    this.tvCheckDetail = tvCheckDetail;
    this.tvDescribe = tvDescribe;
    this.tvDialOnLocation = tvDialOnLocation;
    this.tvDocsCount = tvDocsCount;
    this.tvDocsPromp = tvDocsPromp;
    this.tvInviteWeworkSubTitle = tvInviteWeworkSubTitle;
    this.tvInviteWeworkTitle = tvInviteWeworkTitle;
    this.tvInvitedHost = tvInvitedHost;
    this.tvInvitedMember = tvInvitedMember;
    this.tvLiveLink = tvLiveLink;
    this.tvLocation = tvLocation;
    this.tvLocationPromp = tvLocationPromp;
    this.tvMeetingDetailInfoMeetingCode = tvMeetingDetailInfoMeetingCode;
    this.tvMeetingDetailInfoMeetingCodePromp = tvMeetingDetailInfoMeetingCodePromp;
    this.tvMeetingDetailInfoMeetingInternalTips = tvMeetingDetailInfoMeetingInternalTips;
    this.tvMeetingDetailInfoMeetingInternalTitle = tvMeetingDetailInfoMeetingInternalTitle;
    this.tvMeetingDetailMinutes = tvMeetingDetailMinutes;
    this.tvMeetingDetailTimeEnd = tvMeetingDetailTimeEnd;
    this.tvMeetingDetailTimeEndDate = tvMeetingDetailTimeEndDate;
    this.tvMeetingDetailTimeStart = tvMeetingDetailTimeStart;
    this.tvMeetingDetailTimeStartDate = tvMeetingDetailTimeStartDate;
    this.tvMeetingQrCodePromp = tvMeetingQrCodePromp;
    this.tvMeetingRegisterCount = tvMeetingRegisterCount;
    this.tvMeetingRegisterCountPromp = tvMeetingRegisterCountPromp;
    this.tvMeetingRoom = tvMeetingRoom;
    this.tvMeetingRoomTitle = tvMeetingRoomTitle;
    this.tvMeetingSponsor = tvMeetingSponsor;
    this.tvMeetingSponsorPromp = tvMeetingSponsorPromp;
    this.tvMeetingState = tvMeetingState;
    this.tvMemberLimitDesc = tvMemberLimitDesc;
    this.tvMemberLimitPromp = tvMemberLimitPromp;
    this.tvMultiMeetingRoom = tvMultiMeetingRoom;
    this.tvPassword = tvPassword;
    this.tvPasswordPromp = tvPasswordPromp;
    this.tvPeriodInfo = tvPeriodInfo;
    this.tvPstnPassword = tvPstnPassword;
    this.tvPstnPasswordPromp = tvPstnPasswordPromp;
    this.tvPstnPhoneNumberPromp = tvPstnPhoneNumberPromp;
    this.tvQuestionCount = tvQuestionCount;
    this.tvQuestionPromp = tvQuestionPromp;
    this.tvSubject = tvSubject;
    this.tvTimeZone = tvTimeZone;
    this.tvTypeIcon = tvTypeIcon;
    this.tvVoteCount = tvVoteCount;
    this.tvVotePromp = tvVotePromp;
    this.tvWebinarGuideButton = tvWebinarGuideButton;
    this.tvWebinarGuideDesc = tvWebinarGuideDesc;
    this.vTopSeparator = vTopSeparator;
  }

  /**
   * Returns the searched view as given to bind. For a binding made by inflate, that is the
   * caller's parent, so detaching getRoot from its container detaches that parent, not just this
   * layout's views.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Always attaches. The two-argument LayoutInflater.inflate with a non-null root adds the
   * inflated views to parent. This method ignores that call's return value and binds against
   * parent instead. There is no way to inflate detached. Because bind searches all of parent,
   * calling this twice on the same parent adds a second copy, and each findViewById returns the
   * first match it reaches.
   */
  @NonNull
  public static WmMeetingInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so this explicit check fails fast with the message "parent"
    // before anything is inflated. Without it, the failure would come later and less clearly,
    // inside the inflater or in bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Runs before bind so that the required ids exist in the tree when bind searches it. The
    // returned view is not needed, because every lookup below goes through parent.
    inflater.inflate(R.layout.wm_meeting_info_view, parent);
    // bind receives parent. If any required id is missing from the layout, inflate throws, but the
    // views are already added to parent, so the caller's tree keeps them even though no binding is
    // returned.
    return bind(parent);
  }

  /**
   * Works on any view tree that already holds the layout, for example one inflated by other code.
   * Each id is looked up with findViewById, which checks rootView itself and then its descendants,
   * and the assignment to each typed local checks the view's class. Every id here is required,
   * with no optional field, so a layout variant that lacks any one of them cannot be bound.
   */
  @NonNull
  public static WmMeetingInfoViewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives a break. Each step writes
    // the id it is about to look up, so after a break the variable names exactly the view that was
    // not found.
    int id;
    // A labeled block with one exit for failure. Every failed lookup breaks to the error code
    // after the block, and the success path returns from inside it, so the code after the block
    // runs only when a view is missing.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. If btnJoinMeeting and clDocs
      // were both absent, only btnJoinMeeting's id would be reported, and no later id would be
      // searched.
      id = R.id.btnJoinMeeting;
      Button btnJoinMeeting = rootView.findViewById(id);
      if (btnJoinMeeting == null) {
        break missingId;
      }

      id = R.id.clDocs;
      ConstraintLayout clDocs = rootView.findViewById(id);
      if (clDocs == null) {
        break missingId;
      }

      // findViewById returns a generic type inferred from this local, so the cast happens on
      // assignment. A plain ConstraintLayout under this id would throw ClassCastException here,
      // and the labeled block does not catch that.
      id = R.id.clInviteExternalHost;
      ScheduleInviteOptionViewWeWork clInviteExternalHost = rootView.findViewById(id);
      if (clInviteExternalHost == null) {
        break missingId;
      }

      id = R.id.clInviteExternalMember;
      ConstraintLayout clInviteExternalMember = rootView.findViewById(id);
      if (clInviteExternalMember == null) {
        break missingId;
      }

      // The first of three lookups into the same toggle type. The later two are clInvitedMember
      // and clMultiMeetingRoom, and each must keep its own id.
      id = R.id.clInvitedHost;
      ScheduleInviteOptionViewToggle clInvitedHost = rootView.findViewById(id);
      if (clInvitedHost == null) {
        break missingId;
      }

      id = R.id.clInvitedMember;
      ScheduleInviteOptionViewToggle clInvitedMember = rootView.findViewById(id);
      if (clInvitedMember == null) {
        break missingId;
      }

      id = R.id.clLiveLink;
      ConstraintLayout clLiveLink = rootView.findViewById(id);
      if (clLiveLink == null) {
        break missingId;
      }

      id = R.id.clLocation;
      ConstraintLayout clLocation = rootView.findViewById(id);
      if (clLocation == null) {
        break missingId;
      }

      id = R.id.clMeetingCode;
      ConstraintLayout clMeetingCode = rootView.findViewById(id);
      if (clMeetingCode == null) {
        break missingId;
      }

      id = R.id.clMeetingDescribe;
      ConstraintLayout clMeetingDescribe = rootView.findViewById(id);
      if (clMeetingDescribe == null) {
        break missingId;
      }

      id = R.id.clMeetingInternalTipsLayout;
      ConstraintLayout clMeetingInternalTipsLayout = rootView.findViewById(id);
      if (clMeetingInternalTipsLayout == null) {
        break missingId;
      }

      id = R.id.clMeetingQrCode;
      ConstraintLayout clMeetingQrCode = rootView.findViewById(id);
      if (clMeetingQrCode == null) {
        break missingId;
      }

      // Looked up as ImageView, unlike the container lookups around it, so the layout must put an
      // ImageView or subclass under this id.
      id = R.id.clMeetingQrCodeArrow;
      ImageView clMeetingQrCodeArrow = rootView.findViewById(id);
      if (clMeetingQrCodeArrow == null) {
        break missingId;
      }

      id = R.id.clMeetingRegisterCount;
      ConstraintLayout clMeetingRegisterCount = rootView.findViewById(id);
      if (clMeetingRegisterCount == null) {
        break missingId;
      }

      id = R.id.clMeetingRoom;
      ConstraintLayout clMeetingRoom = rootView.findViewById(id);
      if (clMeetingRoom == null) {
        break missingId;
      }

      id = R.id.clMeetingSponsor;
      ConstraintLayout clMeetingSponsor = rootView.findViewById(id);
      if (clMeetingSponsor == null) {
        break missingId;
      }

      id = R.id.clMemberLimit;
      ConstraintLayout clMemberLimit = rootView.findViewById(id);
      if (clMemberLimit == null) {
        break missingId;
      }

      // The third lookup of the toggle type. Its local name must match the constructor parameter
      // it is passed to, because the compiler accepts any of the three same-typed locals in that
      // slot.
      id = R.id.clMultiMeetingRoom;
      ScheduleInviteOptionViewToggle clMultiMeetingRoom = rootView.findViewById(id);
      if (clMultiMeetingRoom == null) {
        break missingId;
      }

      id = R.id.clPassword;
      ConstraintLayout clPassword = rootView.findViewById(id);
      if (clPassword == null) {
        break missingId;
      }

      // Cast to TipsLayout. If the layout declares a ConstraintLayout here, the cast fails even
      // though the neighbouring cl ids are ConstraintLayout.
      id = R.id.clPayPlanTips;
      TipsLayout clPayPlanTips = rootView.findViewById(id);
      if (clPayPlanTips == null) {
        break missingId;
      }

      id = R.id.clPeriodInfo;
      ConstraintLayout clPeriodInfo = rootView.findViewById(id);
      if (clPeriodInfo == null) {
        break missingId;
      }

      id = R.id.clPstn;
      ConstraintLayout clPstn = rootView.findViewById(id);
      if (clPstn == null) {
        break missingId;
      }

      id = R.id.clPstnPassword;
      ConstraintLayout clPstnPassword = rootView.findViewById(id);
      if (clPstnPassword == null) {
        break missingId;
      }

      id = R.id.clQuestion;
      ConstraintLayout clQuestion = rootView.findViewById(id);
      if (clQuestion == null) {
        break missingId;
      }

      id = R.id.clVote;
      ConstraintLayout clVote = rootView.findViewById(id);
      if (clVote == null) {
        break missingId;
      }

      id = R.id.clWebinarGuide;
      ConstraintLayout clWebinarGuide = rootView.findViewById(id);
      if (clWebinarGuide == null) {
        break missingId;
      }

      // Both group lookups are HeadIconGroupView, so only their ids and their argument positions
      // keep them apart.
      id = R.id.corporateInviteGroupHost;
      HeadIconGroupView corporateInviteGroupHost = rootView.findViewById(id);
      if (corporateInviteGroupHost == null) {
        break missingId;
      }

      id = R.id.corporateInviteGroupMember;
      HeadIconGroupView corporateInviteGroupMember = rootView.findViewById(id);
      if (corporateInviteGroupMember == null) {
        break missingId;
      }

      id = R.id.detailInfoHeaderView;
      HeaderView detailInfoHeaderView = rootView.findViewById(id);
      if (detailInfoHeaderView == null) {
        break missingId;
      }

      id = R.id.labelLiveLink;
      TextView labelLiveLink = rootView.findViewById(id);
      if (labelLiveLink == null) {
        break missingId;
      }

      id = R.id.meetingInfoContainer;
      LinearLayout meetingInfoContainer = rootView.findViewById(id);
      if (meetingInfoContainer == null) {
        break missingId;
      }

      id = R.id.meetingTimeInfoContainer;
      ConstraintLayout meetingTimeInfoContainer = rootView.findViewById(id);
      if (meetingTimeInfoContainer == null) {
        break missingId;
      }

      // This lookup fails only when the id is absent, whether or not the list has any items. The
      // binding does not touch its contents.
      id = R.id.pstnPhoneNumbers;
      PstnRecyclerView pstnPhoneNumbers = rootView.findViewById(id);
      if (pstnPhoneNumbers == null) {
        break missingId;
      }

      id = R.id.simultaneousMembersInMeetingInfo;
      SimultaneousDetailView simultaneousMembersInMeetingInfo = rootView.findViewById(id);
      if (simultaneousMembersInMeetingInfo == null) {
        break missingId;
      }

      // Found like any other view. The other views found inside it are reached directly by id, so
      // bind does not depend on their nesting.
      id = R.id.svMeetingInfoContent;
      ScrollView svMeetingInfoContent = rootView.findViewById(id);
      if (svMeetingInfoContent == null) {
        break missingId;
      }

      id = R.id.tvCheckDetail;
      TextView tvCheckDetail = rootView.findViewById(id);
      if (tvCheckDetail == null) {
        break missingId;
      }

      id = R.id.tvDescribe;
      TextView tvDescribe = rootView.findViewById(id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tvDialOnLocation;
      TextView tvDialOnLocation = rootView.findViewById(id);
      if (tvDialOnLocation == null) {
        break missingId;
      }

      id = R.id.tvDocsCount;
      TextView tvDocsCount = rootView.findViewById(id);
      if (tvDocsCount == null) {
        break missingId;
      }

      id = R.id.tvDocsPromp;
      TextView tvDocsPromp = rootView.findViewById(id);
      if (tvDocsPromp == null) {
        break missingId;
      }

      id = R.id.tvInviteWeworkSubTitle;
      TextView tvInviteWeworkSubTitle = rootView.findViewById(id);
      if (tvInviteWeworkSubTitle == null) {
        break missingId;
      }

      id = R.id.tvInviteWeworkTitle;
      TextView tvInviteWeworkTitle = rootView.findViewById(id);
      if (tvInviteWeworkTitle == null) {
        break missingId;
      }

      // The first of three ExpandableTextContainer lookups under tv-prefixed ids. The other two
      // are tvInvitedMember and tvMultiMeetingRoom.
      id = R.id.tvInvitedHost;
      ExpandableTextContainer tvInvitedHost = rootView.findViewById(id);
      if (tvInvitedHost == null) {
        break missingId;
      }

      id = R.id.tvInvitedMember;
      ExpandableTextContainer tvInvitedMember = rootView.findViewById(id);
      if (tvInvitedMember == null) {
        break missingId;
      }

      id = R.id.tvLiveLink;
      TextView tvLiveLink = rootView.findViewById(id);
      if (tvLiveLink == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvLocationPromp;
      TextView tvLocationPromp = rootView.findViewById(id);
      if (tvLocationPromp == null) {
        break missingId;
      }

      // Requires AppCompatTextView. A plain TextView under this id would throw ClassCastException,
      // while the TextView lookups nearby accept either class.
      id = R.id.tvMeetingDetailInfoMeetingCode;
      AppCompatTextView tvMeetingDetailInfoMeetingCode = rootView.findViewById(id);
      if (tvMeetingDetailInfoMeetingCode == null) {
        break missingId;
      }

      id = R.id.tvMeetingDetailInfoMeetingCodePromp;
      TextView tvMeetingDetailInfoMeetingCodePromp = rootView.findViewById(id);
      if (tvMeetingDetailInfoMeetingCodePromp == null) {
        break missingId;
      }

      id = R.id.tvMeetingDetailInfoMeetingInternalTips;
      AppCompatTextView tvMeetingDetailInfoMeetingInternalTips = rootView.findViewById(id);
      if (tvMeetingDetailInfoMeetingInternalTips == null) {
        break missingId;
      }

      id = R.id.tvMeetingDetailInfoMeetingInternalTitle;
      TextView tvMeetingDetailInfoMeetingInternalTitle = rootView.findViewById(id);
      if (tvMeetingDetailInfoMeetingInternalTitle == null) {
        break missingId;
      }

      id = R.id.tvMeetingDetailMinutes;
      TextView tvMeetingDetailMinutes = rootView.findViewById(id);
      if (tvMeetingDetailMinutes == null) {
        break missingId;
      }

      id = R.id.tvMeetingDetailTimeEnd;
      TextView tvMeetingDetailTimeEnd = rootView.findViewById(id);
      if (tvMeetingDetailTimeEnd == null) {
        break missingId;
      }

      id = R.id.tvMeetingDetailTimeEndDate;
      TextView tvMeetingDetailTimeEndDate = rootView.findViewById(id);
      if (tvMeetingDetailTimeEndDate == null) {
        break missingId;
      }

      id = R.id.tvMeetingDetailTimeStart;
      TextView tvMeetingDetailTimeStart = rootView.findViewById(id);
      if (tvMeetingDetailTimeStart == null) {
        break missingId;
      }

      id = R.id.tvMeetingDetailTimeStartDate;
      TextView tvMeetingDetailTimeStartDate = rootView.findViewById(id);
      if (tvMeetingDetailTimeStartDate == null) {
        break missingId;
      }

      id = R.id.tvMeetingQrCodePromp;
      TextView tvMeetingQrCodePromp = rootView.findViewById(id);
      if (tvMeetingQrCodePromp == null) {
        break missingId;
      }

      // The same AppCompatTextView requirement applies here and to tvMeetingSponsor and
      // tvWebinarGuideButton below.
      id = R.id.tvMeetingRegisterCount;
      AppCompatTextView tvMeetingRegisterCount = rootView.findViewById(id);
      if (tvMeetingRegisterCount == null) {
        break missingId;
      }

      id = R.id.tvMeetingRegisterCountPromp;
      TextView tvMeetingRegisterCountPromp = rootView.findViewById(id);
      if (tvMeetingRegisterCountPromp == null) {
        break missingId;
      }

      id = R.id.tvMeetingRoom;
      TextView tvMeetingRoom = rootView.findViewById(id);
      if (tvMeetingRoom == null) {
        break missingId;
      }

      id = R.id.tvMeetingRoomTitle;
      TextView tvMeetingRoomTitle = rootView.findViewById(id);
      if (tvMeetingRoomTitle == null) {
        break missingId;
      }

      id = R.id.tvMeetingSponsor;
      AppCompatTextView tvMeetingSponsor = rootView.findViewById(id);
      if (tvMeetingSponsor == null) {
        break missingId;
      }

      id = R.id.tvMeetingSponsorPromp;
      TextView tvMeetingSponsorPromp = rootView.findViewById(id);
      if (tvMeetingSponsorPromp == null) {
        break missingId;
      }

      id = R.id.tvMeetingState;
      TextView tvMeetingState = rootView.findViewById(id);
      if (tvMeetingState == null) {
        break missingId;
      }

      id = R.id.tvMemberLimitDesc;
      TextView tvMemberLimitDesc = rootView.findViewById(id);
      if (tvMemberLimitDesc == null) {
        break missingId;
      }

      id = R.id.tvMemberLimitPromp;
      TextView tvMemberLimitPromp = rootView.findViewById(id);
      if (tvMemberLimitPromp == null) {
        break missingId;
      }

      // The last ExpandableTextContainer lookup. Its id differs from the toggle id
      // clMultiMeetingRoom, and each goes to its own field.
      id = R.id.tvMultiMeetingRoom;
      ExpandableTextContainer tvMultiMeetingRoom = rootView.findViewById(id);
      if (tvMultiMeetingRoom == null) {
        break missingId;
      }

      id = R.id.tvPassword;
      TextView tvPassword = rootView.findViewById(id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tvPasswordPromp;
      TextView tvPasswordPromp = rootView.findViewById(id);
      if (tvPasswordPromp == null) {
        break missingId;
      }

      id = R.id.tvPeriodInfo;
      TextView tvPeriodInfo = rootView.findViewById(id);
      if (tvPeriodInfo == null) {
        break missingId;
      }

      id = R.id.tvPstnPassword;
      TextView tvPstnPassword = rootView.findViewById(id);
      if (tvPstnPassword == null) {
        break missingId;
      }

      id = R.id.tvPstnPasswordPromp;
      TextView tvPstnPasswordPromp = rootView.findViewById(id);
      if (tvPstnPasswordPromp == null) {
        break missingId;
      }

      id = R.id.tvPstnPhoneNumberPromp;
      TextView tvPstnPhoneNumberPromp = rootView.findViewById(id);
      if (tvPstnPhoneNumberPromp == null) {
        break missingId;
      }

      id = R.id.tvQuestionCount;
      TextView tvQuestionCount = rootView.findViewById(id);
      if (tvQuestionCount == null) {
        break missingId;
      }

      id = R.id.tvQuestionPromp;
      TextView tvQuestionPromp = rootView.findViewById(id);
      if (tvQuestionPromp == null) {
        break missingId;
      }

      id = R.id.tvSubject;
      TextView tvSubject = rootView.findViewById(id);
      if (tvSubject == null) {
        break missingId;
      }

      id = R.id.tvTimeZone;
      TextView tvTimeZone = rootView.findViewById(id);
      if (tvTimeZone == null) {
        break missingId;
      }

      id = R.id.tvTypeIcon;
      TextView tvTypeIcon = rootView.findViewById(id);
      if (tvTypeIcon == null) {
        break missingId;
      }

      id = R.id.tvVoteCount;
      TextView tvVoteCount = rootView.findViewById(id);
      if (tvVoteCount == null) {
        break missingId;
      }

      id = R.id.tvVotePromp;
      TextView tvVotePromp = rootView.findViewById(id);
      if (tvVotePromp == null) {
        break missingId;
      }

      // Cast to AppCompatTextView even though its name ends in Button, so the layout must not put
      // a Button under this id.
      id = R.id.tvWebinarGuideButton;
      AppCompatTextView tvWebinarGuideButton = rootView.findViewById(id);
      if (tvWebinarGuideButton == null) {
        break missingId;
      }

      id = R.id.tvWebinarGuideDesc;
      TextView tvWebinarGuideDesc = rootView.findViewById(id);
      if (tvWebinarGuideDesc == null) {
        break missingId;
      }

      // View is the widest type, so this lookup fails only when no view carries the id.
      id = R.id.vTopSeparator;
      View vTopSeparator = rootView.findViewById(id);
      if (vTopSeparator == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null, so each field of the new binding is
      // non-null. The argument order must mirror the constructor's parameter order, and the
      // compiler catches a mistake only when the swapped arguments have different types.
      return new WmMeetingInfoViewBinding(rootView, btnJoinMeeting, clDocs, clInviteExternalHost,
          clInviteExternalMember, clInvitedHost, clInvitedMember, clLiveLink, clLocation,
          clMeetingCode, clMeetingDescribe, clMeetingInternalTipsLayout, clMeetingQrCode,
          clMeetingQrCodeArrow, clMeetingRegisterCount, clMeetingRoom, clMeetingSponsor,
          clMemberLimit, clMultiMeetingRoom, clPassword, clPayPlanTips, clPeriodInfo, clPstn,
          clPstnPassword, clQuestion, clVote, clWebinarGuide, corporateInviteGroupHost,
          corporateInviteGroupMember, detailInfoHeaderView, labelLiveLink, meetingInfoContainer,
          meetingTimeInfoContainer, pstnPhoneNumbers, simultaneousMembersInMeetingInfo,
          svMeetingInfoContent, tvCheckDetail, tvDescribe, tvDialOnLocation, tvDocsCount,
          tvDocsPromp, tvInviteWeworkSubTitle, tvInviteWeworkTitle, tvInvitedHost, tvInvitedMember,
          tvLiveLink, tvLocation, tvLocationPromp, tvMeetingDetailInfoMeetingCode,
          tvMeetingDetailInfoMeetingCodePromp, tvMeetingDetailInfoMeetingInternalTips,
          tvMeetingDetailInfoMeetingInternalTitle, tvMeetingDetailMinutes, tvMeetingDetailTimeEnd,
          tvMeetingDetailTimeEndDate, tvMeetingDetailTimeStart, tvMeetingDetailTimeStartDate,
          tvMeetingQrCodePromp, tvMeetingRegisterCount, tvMeetingRegisterCountPromp, tvMeetingRoom,
          tvMeetingRoomTitle, tvMeetingSponsor, tvMeetingSponsorPromp, tvMeetingState,
          tvMemberLimitDesc, tvMemberLimitPromp, tvMultiMeetingRoom, tvPassword, tvPasswordPromp,
          tvPeriodInfo, tvPstnPassword, tvPstnPasswordPromp, tvPstnPhoneNumberPromp,
          tvQuestionCount, tvQuestionPromp, tvSubject, tvTimeZone, tvTypeIcon, tvVoteCount,
          tvVotePromp, tvWebinarGuideButton, tvWebinarGuideDesc, vTopSeparator);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/entry
    // form, so the message shows a readable name such as id/tvSubject rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers need no try block, and the message
    // carries only the first missing id in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
