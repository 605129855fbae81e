/*
 * Holds typed references to the views of the wm_fragment_handup_list_meeting layout, whose root
 * must be a HandupListMemberView. Both inflate variants end in bind. bind looks up fourteen
 * children by ID in a fixed order and builds the binding only after every lookup finds a view;
 * otherwise it throws an exception naming the first missing ID. The root fills two fields,
 * rootView and handsupListContent, so both point at the same object. All fields are final and set
 * once in the constructor, so a binding describes one inflated tree for its whole life.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.DialogStatView;
import com.tencent.wemeet.sdk.meeting.inmeeting.HandupListMemberView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingHandupMemberMenuDialogView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingHandupUserListView;

/**
 * Implements ViewBinding so callers can reach the tree through getRoot like any other binding.
 * Instances normally come from bind, called directly or through inflate.
 */
public final class WmFragmentHandupListMeetingBinding implements ViewBinding {
  /**
   * Root of the inflated tree, which getRoot returns. bind also stores this same object in
   * handsupListContent.
   */
  @NonNull
  public final HandupListMemberView rootView;

  @NonNull
  public final DialogStatView dialogStat;

  @NonNull
  public final Button handsDownBtn;

  @NonNull
  public final FrameLayout handsDownBtnLayout;

  /**
   * Not found by ID: bind fills this field with the root view itself, so it is the same object as
   * rootView and any change made through one shows on the other.
   */
  @NonNull
  public final HandupListMemberView handsupListContent;

  @NonNull
  public final InMeetingHandupUserListView inMeetingTab;

  @NonNull
  public final InMeetingHandupMemberMenuDialogView memberMenuDialog;

  @NonNull
  public final ImageView noHandupMemberImg;

  @NonNull
  public final ConstraintLayout noHandupMemberLayout;

  @NonNull
  public final TextView noHandupMemberTxt;

  @NonNull
  public final TextView titledes;

  @NonNull
  public final RelativeLayout titlelayout;

  @NonNull
  public final RelativeLayout userListContainer;

  @NonNull
  public final ConstraintLayout userListViewContainer;

  @NonNull
  public final ImageView userlistBack;

  @NonNull
  public final ImageView userlistClose;

  public WmFragmentHandupListMeetingBinding(@NonNull HandupListMemberView rootView,
      @NonNull DialogStatView dialogStat, @NonNull Button handsDownBtn,
      @NonNull FrameLayout handsDownBtnLayout, @NonNull HandupListMemberView handsupListContent,
      @NonNull InMeetingHandupUserListView inMeetingTab,
      @NonNull InMeetingHandupMemberMenuDialogView memberMenuDialog,
      @NonNull ImageView noHandupMemberImg, @NonNull ConstraintLayout noHandupMemberLayout,
      @NonNull TextView noHandupMemberTxt, @NonNull TextView titledes,
      @NonNull RelativeLayout titlelayout, @NonNull RelativeLayout userListContainer,
      @NonNull ConstraintLayout userListViewContainer, @NonNull ImageView userlistBack,
      @NonNull ImageView userlistClose) {
    this.rootView = rootView;
    this.dialogStat = dialogStat;
    this.handsDownBtn = handsDownBtn;
    this.handsDownBtnLayout = handsDownBtnLayout;
    this.handsupListContent = handsupListContent;
    this.inMeetingTab = inMeetingTab;
    this.memberMenuDialog = memberMenuDialog;
    this.noHandupMemberImg = noHandupMemberImg;
    this.noHandupMemberLayout = noHandupMemberLayout;
    this.noHandupMemberTxt = noHandupMemberTxt;
    this.titledes = titledes;
    this.titlelayout = titlelayout;
    this.userListContainer = userListContainer;
    this.userListViewContainer = userListViewContainer;
    this.userlistBack = userlistBack;
    this.userlistClose = userlistClose;
  }

  @Override
  @NonNull
  public HandupListMemberView getRoot() {
    return rootView;
  }

  /**
   * Delegates to the three-argument form with a null parent and no attachment. The root therefore
   * gets no layout params from a container.
   */
  @NonNull
  public static WmFragmentHandupListMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and addView does the attaching afterwards, so the
   * view is already in the parent when bind runs. Passing parent still lets the inflater build the
   * root's layout params from it. When attachToParent is true, parent must be non-null or addView
   * throws a NullPointerException.
   */
  @NonNull
  public static WmFragmentHandupListMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_fragment_handup_list_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Sets id before each lookup, so a null result breaks out of the labeled block with id still
   * naming that view. For example, if dialogStat is found but handsDownBtn is not, the block exits
   * with id equal to R.ViewIds.handsDownBtn. The remaining twelve lookups are skipped, so only the
   * first missing ID is reported.
   */
  @NonNull
  public static WmFragmentHandupListMeetingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the failure path after it can still read the ID of the
    // view that was not found.
    int id;
    missingId: {
      id = R.ViewIds.dialogStat;
      DialogStatView dialogStat = rootView.findViewById(id);
      if (dialogStat == null) {
        break missingId;
      }

      id = R.ViewIds.handsDownBtn;
      Button handsDownBtn = rootView.findViewById(id);
      if (handsDownBtn == null) {
        break missingId;
      }

      id = R.ViewIds.handsDownBtnLayout;
      FrameLayout handsDownBtnLayout = rootView.findViewById(id);
      if (handsDownBtnLayout == null) {
        break missingId;
      }

      // The root itself, cast rather than looked up. A root of another type throws
      // ClassCastException here, before the later lookups run.
      HandupListMemberView handsupListContent = (HandupListMemberView) rootView;

      id = R.ViewIds.inMeetingTab;
      InMeetingHandupUserListView inMeetingTab = rootView.findViewById(id);
      if (inMeetingTab == null) {
        break missingId;
      }

      id = R.ViewIds.memberMenuDialog;
      InMeetingHandupMemberMenuDialogView memberMenuDialog = rootView.findViewById(id);
      if (memberMenuDialog == null) {
        break missingId;
      }

      id = R.ViewIds.noHandupMemberImg;
      ImageView noHandupMemberImg = rootView.findViewById(id);
      if (noHandupMemberImg == null) {
        break missingId;
      }

      id = R.ViewIds.noHandupMemberLayout;
      ConstraintLayout noHandupMemberLayout = rootView.findViewById(id);
      if (noHandupMemberLayout == null) {
        break missingId;
      }

      id = R.ViewIds.noHandupMemberTxt;
      TextView noHandupMemberTxt = rootView.findViewById(id);
      if (noHandupMemberTxt == null) {
        break missingId;
      }

      id = R.ViewIds.titledes;
      TextView titledes = rootView.findViewById(id);
      if (titledes == null) {
        break missingId;
      }

      id = R.ViewIds.titlelayout;
      RelativeLayout titlelayout = rootView.findViewById(id);
      if (titlelayout == null) {
        break missingId;
      }

      id = R.ViewIds.userListContainer;
      RelativeLayout userListContainer = rootView.findViewById(id);
      if (userListContainer == null) {
        break missingId;
      }

      id = R.ViewIds.userListViewContainer;
      ConstraintLayout userListViewContainer = rootView.findViewById(id);
      if (userListViewContainer == null) {
        break missingId;
      }

      id = R.ViewIds.userlistBack;
      ImageView userlistBack = rootView.findViewById(id);
      if (userlistBack == null) {
        break missingId;
      }

      id = R.ViewIds.userlistClose;
      ImageView userlistClose = rootView.findViewById(id);
      if (userlistClose == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The root is cast again for the rootView
      // parameter.
      return new WmFragmentHandupListMeetingBinding((HandupListMemberView) rootView, dialogStat,
          handsDownBtn, handsDownBtnLayout, handsupListContent, inMeetingTab, memberMenuDialog,
          noHandupMemberImg, noHandupMemberLayout, noHandupMemberTxt, titledes, titlelayout,
          userListContainer, userListViewContainer, userlistBack, userlistClose);
    }
    // Converts the numeric ID into its package-qualified resource name so the exception message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
