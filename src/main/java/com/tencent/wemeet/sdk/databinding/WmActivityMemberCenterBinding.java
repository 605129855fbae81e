/*
 * Holds typed references to the views of the member-center layout, so callers can reach them
 * without their own findViewById calls. There are three static entry points. The one-argument
 * inflate delegates to the three-argument inflate, which inflates the layout and hands its root to
 * bind. bind can also be called directly on a root that already exists. It resolves every child by
 * id, casts the root to ConstraintLayout and passes all thirty views to the constructor, whose
 * final fields expose them. Nothing is looked up again after construction, so the fields keep
 * pointing at the views found at bind time.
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
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.TopBubbleView;

public final class WmActivityMemberCenterBinding implements ViewBinding {
  /**
   * Root of the inflated layout. getRoot returns it, and bind fills it by casting the view it was
   * given rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Like every other final field below, this is set once in the constructor from a child view that
   * bind found by id under the root. None of them is re-resolved if the hierarchy changes later.
   */
  @NonNull
  public final CardView basicInfo;

  @NonNull
  public final Button btnBackHome;

  @NonNull
  public final Button btnRebookMeeting;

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

  /**
   * Declared as a plain View, so bind accepts whatever view class carries this id; callers need a
   * cast to use anything beyond View methods.
   */
  @NonNull
  public final View vBtn;

  @NonNull
  public final CardView videoListPlaceholder;

  public WmActivityMemberCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView basicInfo, @NonNull Button btnBackHome, @NonNull Button btnRebookMeeting,
      @NonNull HeaderView header, @NonNull ImageView ivBackground, @NonNull ImageView ivTips,
      @NonNull Guideline lineVer33, @NonNull Guideline lineVer66, @NonNull LinearLayout llNoVideo,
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

  /**
   * Returns the same object that was passed to bind as the layout root, as the ViewBinding
   * interface requires.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root's layout attributes are not turned into layout params, because
   * there is no parent to create them, and the root is attached nowhere, so the caller places it.
   */
  @NonNull
  public static WmActivityMemberCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityMemberCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root's layout attributes become layout params suited to that parent,
    // but attachToRoot stays false. Attaching is done separately below so that bind always
    // receives the inflated root itself. With attachToRoot true, LayoutInflater would return the
    // parent instead.
    View root = inflater.inflate(R.layout.wm_activity_member_center, parent, false);
    // attachToParent true needs a non-null parent; otherwise parent.addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids, whether it came from inflate or from
   * an existing hierarchy. It either returns a binding or throws, and never returns null.
   */
  @NonNull
  public static WmActivityMemberCenterBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing ends the block with its id.
    int id;
    // missingId labels this block and is reused as a local String name below; Java keeps labels
    // and variables in separate namespaces, so both coexist. id is assigned before each lookup so
    // that, after a break, it still holds the id that failed.
    missingId: {
      // Lookup order decides which id is reported. If both basic_info and videoListPlaceholder
      // were absent, only basic_info would be named, and the later views would not be checked at
      // all.
      id = R.ViewIds.basic_info;
      // findViewById searches rootView itself and its descendants, and the result is cast to the
      // assigned type. A view with the right id but another class therefore fails with
      // ClassCastException instead of taking this null path.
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

      // lineVer33 and lineVer66 must be present just like the visible views, because a missing
      // Guideline is treated like any other missing view.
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
      TopBubbleView summaryTip = rootView.findViewById(id);
      if (summaryTip == null) {
        break missingId;
      }

      id = R.ViewIds.svContent;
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

      // Because the local is typed View, only the presence of this id is checked, not its class.
      id = R.ViewIds.vBtn;
      View vBtn = rootView.findViewById(id);
      if (vBtn == null) {
        break missingId;
      }

      id = R.ViewIds.videoListPlaceholder;
      CardView videoListPlaceholder = rootView.findViewById(id);
      if (videoListPlaceholder == null) {
        break missingId;
      }

      // Reached only when all twenty-nine child lookups succeeded. The root cast happens here,
      // last, so a root that is not a ConstraintLayout throws ClassCastException only after every
      // child was found.
      return new WmActivityMemberCenterBinding((ConstraintLayout) rootView, basicInfo, btnBackHome,
          btnRebookMeeting, header, ivBackground, ivTips, lineVer33, lineVer66, llNoVideo,
          meetingCode, meetingCreator, meetingStatus, meetingTitle, nestedScrollView, rvListVideo,
          summaryTip, svContent, tvBeginTimeTitle, tvDesc, tvDurationTimeTitle, tvExportMemberList,
          tvMeetingNumberOfPeople, tvMeetingTime, tvMemberCountTitle, tvPlaceholderDescription,
          tvStartTime, tvTitle, vBtn, videoListPlaceholder);
    }
    // Reachable only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name so the message names the view, for example one ending in id/tvTitle
    // when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException carrying that name. No binding is returned, so views
    // found before the failure are not exposed to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
