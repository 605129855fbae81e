/*
 * Ties the views of the wm_after_meeting_summary_view layout to typed fields, among them cards,
 * buttons, text views, guidelines, a scroll view, a RecyclerView and two app-specific widget
 * types. inflate adds the layout's views under the given parent and hands that parent to bind.
 * bind looks up every field's view in a fixed order, leaves on the first miss and throws an
 * exception naming that id; if all are found, it returns an instance holding them. No state exists
 * beyond the final fields, and getRoot returns the view that bind searched.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.TopBubbleView;

public final class WmAfterMeetingSummaryViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CardView basicInfo;

  @NonNull
  public final Button btnBackHome;

  @NonNull
  public final Button btnRebookMeeting;

  /**
   * HeaderView is an app class; bind requires the view carrying the header id to be of this type,
   * or the assignment cast fails.
   */
  @NonNull
  public final HeaderView header;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final Guideline lineVer33;

  @NonNull
  public final Guideline lineVer66;

  @NonNull
  public final LinearLayout llNoVideo;

  @NonNull
  public final TextView meetingCode;

  @NonNull
  public final TextView meetingCreator;

  @NonNull
  public final TextView meetingStatus;

  @NonNull
  public final TextView meetingTitle;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvListVideo;

  @NonNull
  public final TopBubbleView summaryTip;

  @NonNull
  public final ConstraintLayout svContent;

  @NonNull
  public final TextView tvBeginTimeTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDurationTimeTitle;

  @NonNull
  public final TextView tvExportMemberList;

  @NonNull
  public final TextView tvMeetingNumberOfPeople;

  @NonNull
  public final TextView tvMeetingTime;

  @NonNull
  public final TextView tvMemberCountTitle;

  @NonNull
  public final TextView tvPlaceholderDescription;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vBtn;

  @NonNull
  public final CardView videoListPlaceholder;

  /**
   * Keeps every reference as passed, with no null checks; instances built through bind always
   * receive non-null views.
   */
  public WmAfterMeetingSummaryViewBinding(@NonNull View rootView, @NonNull CardView basicInfo,
      @NonNull Button btnBackHome, @NonNull Button btnRebookMeeting, @NonNull HeaderView header,
      @NonNull ImageView ivBackground, @NonNull ImageView ivTips, @NonNull Guideline lineVer33,
      @NonNull Guideline lineVer66, @NonNull LinearLayout llNoVideo,
      @NonNull TextView meetingCode, @NonNull TextView meetingCreator,
      @NonNull TextView meetingStatus, @NonNull TextView meetingTitle,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView rvListVideo,
      @NonNull TopBubbleView summaryTip, @NonNull ConstraintLayout svContent,
      @NonNull TextView tvBeginTimeTitle, @NonNull TextView tvDesc,
      @NonNull TextView tvDurationTimeTitle, @NonNull TextView tvExportMemberList,
      @NonNull TextView tvMeetingNumberOfPeople, @NonNull TextView tvMeetingTime,
      @NonNull TextView tvMemberCountTitle, @NonNull TextView tvPlaceholderDescription,
      @NonNull TextView tvStartTime, @NonNull TextView tvTitle, @NonNull View vBtn,
      @NonNull CardView videoListPlaceholder) {
    this.rootView = rootView;
    this.basicInfo = basicInfo;
    this.btnBackHome = btnBackHome;
    this.btnRebookMeeting = btnRebookMeeting;
    this.header = header;
    this.ivBackground = ivBackground;
    this.ivTips = ivTips;
    this.lineVer33 = lineVer33;
    this.lineVer66 = lineVer66;
    this.llNoVideo = llNoVideo;
    this.meetingCode = meetingCode;
    this.meetingCreator = meetingCreator;
    this.meetingStatus = meetingStatus;
    this.meetingTitle = meetingTitle;
    this.nestedScrollView = nestedScrollView;
    this.rvListVideo = rvListVideo;
    this.summaryTip = summaryTip;
    this.svContent = svContent;
    this.tvBeginTimeTitle = tvBeginTimeTitle;
    this.tvDesc = tvDesc;
    this.tvDurationTimeTitle = tvDurationTimeTitle;
    this.tvExportMemberList = tvExportMemberList;
    this.tvMeetingNumberOfPeople = tvMeetingNumberOfPeople;
    this.tvMeetingTime = tvMeetingTime;
    this.tvMemberCountTitle = tvMemberCountTitle;
    this.tvPlaceholderDescription = tvPlaceholderDescription;
    this.tvStartTime = tvStartTime;
    this.tvTitle = tvTitle;
    this.vBtn = vBtn;
    this.videoListPlaceholder = videoListPlaceholder;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view bind was called with, which after inflate is the parent, not a view created
    // by inflation.
    return rootView;
  }

  @NonNull
  public static WmAfterMeetingSummaryViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check exists because @NonNull is not enforced at run time; without it, the null
    // would surface later inside inflation with a less specific error.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With parent as the root and no attach flag, the inflated views are added to parent directly,
    // so bind searches parent for every id.
    inflater.inflate(R.layout.wm_after_meeting_summary_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmAfterMeetingSummaryViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a break out of this block leaves id naming the first view that
    // could not be found. Later lookups are never attempted after a miss.
    missingId: {
      id = R.ViewIds.basic_info;
      // The id is basic_info while the field is basicInfo; the lookup depends on the layout's id,
      // not on the field name.
      CardView basicInfo = rootView.findViewById(id);
      if (basicInfo == null) {
        break missingId;
      }

      id = R.ViewIds.btnBackHome;
      Button btnBackHome = rootView.findViewById(id);
      if (btnBackHome == null) {
        break missingId;
      }

      id = R.ViewIds.btnRebookMeeting;
      Button btnRebookMeeting = rootView.findViewById(id);
      if (btnRebookMeeting == null) {
        break missingId;
      }

      id = R.ViewIds.header;
      // findViewById returns a generic type, so this assignment casts to HeaderView; a view of
      // another class with the header id throws ClassCastException here.
      HeaderView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.ViewIds.ivBackground;
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.ViewIds.ivTips;
      ImageView ivTips = rootView.findViewById(id);
      if (ivTips == null) {
        break missingId;
      }

      // The id line_ver_33 is spelled with underscores while the field is lineVer33, so renaming
      // either one alone breaks this pairing.
      id = R.ViewIds.line_ver_33;
      Guideline lineVer33 = rootView.findViewById(id);
      if (lineVer33 == null) {
        break missingId;
      }

      id = R.ViewIds.line_ver_66;
      Guideline lineVer66 = rootView.findViewById(id);
      if (lineVer66 == null) {
        break missingId;
      }

      id = R.ViewIds.llNoVideo;
      LinearLayout llNoVideo = rootView.findViewById(id);
      if (llNoVideo == null) {
        break missingId;
      }

      id = R.ViewIds.meetingCode;
      TextView meetingCode = rootView.findViewById(id);
      if (meetingCode == null) {
        break missingId;
      }

      id = R.ViewIds.meetingCreator;
      TextView meetingCreator = rootView.findViewById(id);
      if (meetingCreator == null) {
        break missingId;
      }

      id = R.ViewIds.meetingStatus;
      TextView meetingStatus = rootView.findViewById(id);
      if (meetingStatus == null) {
        break missingId;
      }

      id = R.ViewIds.meetingTitle;
      TextView meetingTitle = rootView.findViewById(id);
      if (meetingTitle == null) {
        break missingId;
      }

      id = R.ViewIds.nestedScrollView;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.ViewIds.rvListVideo;
      RecyclerView rvListVideo = rootView.findViewById(id);
      if (rvListVideo == null) {
        break missingId;
      }

      id = R.ViewIds.summaryTip;
      // TopBubbleView is an app widget; the lookup succeeds only if the view with the summaryTip
      // id is that class or a subclass of it.
      TopBubbleView summaryTip = rootView.findViewById(id);
      if (summaryTip == null) {
        break missingId;
      }

      id = R.ViewIds.svContent;
      // svContent is typed as ConstraintLayout, so the layout must give this id to a
      // ConstraintLayout or a subclass of it.
      ConstraintLayout svContent = rootView.findViewById(id);
      if (svContent == null) {
        break missingId;
      }

      id = R.ViewIds.tvBeginTimeTitle;
      TextView tvBeginTimeTitle = rootView.findViewById(id);
      if (tvBeginTimeTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.ViewIds.tvDurationTimeTitle;
      TextView tvDurationTimeTitle = rootView.findViewById(id);
      if (tvDurationTimeTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tvExportMemberList;
      TextView tvExportMemberList = rootView.findViewById(id);
      if (tvExportMemberList == null) {
        break missingId;
      }

      id = R.ViewIds.tvMeetingNumberOfPeople;
      TextView tvMeetingNumberOfPeople = rootView.findViewById(id);
      if (tvMeetingNumberOfPeople == null) {
        break missingId;
      }

      id = R.ViewIds.tvMeetingTime;
      TextView tvMeetingTime = rootView.findViewById(id);
      if (tvMeetingTime == null) {
        break missingId;
      }

      id = R.ViewIds.tvMemberCountTitle;
      TextView tvMemberCountTitle = rootView.findViewById(id);
      if (tvMemberCountTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tvPlaceholderDescription;
      TextView tvPlaceholderDescription = rootView.findViewById(id);
      if (tvPlaceholderDescription == null) {
        break missingId;
      }

      id = R.ViewIds.tvStartTime;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.ViewIds.vBtn;
      // Assigning to View needs no narrowing cast, so for this field only a missing id can make
      // bind fail.
      View vBtn = rootView.findViewById(id);
      if (vBtn == null) {
        break missingId;
      }

      id = R.ViewIds.videoListPlaceholder;
      // This is the last lookup; reaching it means the previous 28 views were all found in
      // rootView or its descendants.
      CardView videoListPlaceholder = rootView.findViewById(id);
      if (videoListPlaceholder == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order, because many parameters share
      // the TextView type and a swapped pair would still compile.
      return new WmAfterMeetingSummaryViewBinding(rootView, basicInfo, btnBackHome, btnRebookMeeting,
          header, ivBackground, ivTips, lineVer33, lineVer66, llNoVideo, meetingCode, meetingCreator,
          meetingStatus, meetingTitle, nestedScrollView, rvListVideo, summaryTip, svContent,
          tvBeginTimeTitle, tvDesc, tvDurationTimeTitle, tvExportMemberList, tvMeetingNumberOfPeople,
          tvMeetingTime, tvMemberCountTitle, tvPlaceholderDescription, tvStartTime, tvTitle, vBtn,
          videoListPlaceholder);
    }
    // getResourceName turns the failing id into its package:type/entry form, e.g. a missing tvDesc
    // yields a message ending in that entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so a caller that wants to tolerate a layout
    // lacking one of these views must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
