/*
 * Binds the webinar member panel layout, which is inflated directly into a caller-supplied
 * container. inflate rejects a null parent, adds the layout's views to it, and passes that same
 * parent to bind. bind then runs fourteen findViewById lookups in a fixed order and keeps each
 * result in a final field. If any view is absent, binding stops and a NullPointerException reports
 * the first missing id by resource name.
 */
package com.tencent.wemeet.module.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.member.R;
import com.tencent.wemeet.module.member.view.webinar.WebinarControlContainer;
import com.tencent.wemeet.module.member.view.webinar.WebinarListContainer;
import com.tencent.wemeet.module.member.view.webinar.WebinarUserListTabs;
import com.tencent.wemeet.module.member.view.webinar.search.WebinarSearchInputView;
import com.tencent.wemeet.module.member.view.webinar.search.WebinarSearchResultView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.WebinarMembersListHandupTipsView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.permission.WebinarPermissionBanner;

public final class WmFragmentWebinarUserListMeetingMembersBinding implements ViewBinding {
  /**
   * When created through inflate, this is the container passed by the caller, not a view from the
   * layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView lockStateDes;

  @NonNull
  public final CoordinatorLayout membersContent;

  @NonNull
  public final LinearLayout title;

  @NonNull
  public final TextView titleDes;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final ImageView userlistClose;

  @NonNull
  public final ImageView userlistMeetingSetting;

  @NonNull
  public final WebinarControlContainer webinarControlContainer;

  @NonNull
  public final WebinarListContainer webinarListContainer;

  @NonNull
  public final WebinarMembersListHandupTipsView webinarListHandupTips;

  @NonNull
  public final WebinarPermissionBanner webinarPermissionBanner;

  @NonNull
  public final WebinarSearchInputView webinarSearchBar;

  @NonNull
  public final WebinarSearchResultView webinarSearchResult;

  @NonNull
  public final WebinarUserListTabs webinarTabs;

  /**
   * Several parameters share a type: lockStateDes and titleDes are both TextView, and
   * userlistClose and userlistMeetingSetting are both ImageView. Swapping them at a call site
   * still compiles and only shows up at runtime.
   */
  public WmFragmentWebinarUserListMeetingMembersBinding(@NonNull View rootView,
      @NonNull TextView lockStateDes, @NonNull CoordinatorLayout membersContent,
      @NonNull LinearLayout title, @NonNull TextView titleDes,
      @NonNull ConstraintLayout titleLayout, @NonNull ImageView userlistClose,
      @NonNull ImageView userlistMeetingSetting,
      @NonNull WebinarControlContainer webinarControlContainer,
      @NonNull WebinarListContainer webinarListContainer,
      @NonNull WebinarMembersListHandupTipsView webinarListHandupTips,
      @NonNull WebinarPermissionBanner webinarPermissionBanner,
      @NonNull WebinarSearchInputView webinarSearchBar,
      @NonNull WebinarSearchResultView webinarSearchResult,
      @NonNull WebinarUserListTabs webinarTabs) {
    this.rootView = rootView;
    this.lockStateDes = lockStateDes;
    this.membersContent = membersContent;
    this.title = title;
    this.titleDes = titleDes;
    this.titleLayout = titleLayout;
    this.userlistClose = userlistClose;
    this.userlistMeetingSetting = userlistMeetingSetting;
    this.webinarControlContainer = webinarControlContainer;
    this.webinarListContainer = webinarListContainer;
    this.webinarListHandupTips = webinarListHandupTips;
    this.webinarPermissionBanner = webinarPermissionBanner;
    this.webinarSearchBar = webinarSearchBar;
    this.webinarSearchResult = webinarSearchResult;
    this.webinarTabs = webinarTabs;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmFragmentWebinarUserListMeetingMembersBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The explicit null check is needed because the annotation does not stop a null at runtime. It
    // fails fast, before the inflater touches parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null root and no attach flag adds the content to parent, so parent now
    // holds these children and is the view to search.
    inflater.inflate(R.layout.wm_fragment_webinar_user_list_meeting_members, parent);
    return bind(parent);
  }

  @NonNull
  public static WmFragmentWebinarUserListMeetingMembersBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each lookup runs only if all earlier ones found their view. For example, if titleDes (the
    // fourth lookup) and webinarTabs (the last) are both absent, only titleDes is reported.
    // Reordering these blocks changes which id the message names, not whether binding fails.
    missingId: {
      id = R.ViewIds.lockStateDes;
      TextView lockStateDes = rootView.findViewById(id);
      if (lockStateDes == null) {
        break missingId;
      }

      id = R.ViewIds.membersContent;
      CoordinatorLayout membersContent = rootView.findViewById(id);
      if (membersContent == null) {
        break missingId;
      }

      id = R.ViewIds.title;
      LinearLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.ViewIds.titleDes;
      TextView titleDes = rootView.findViewById(id);
      if (titleDes == null) {
        break missingId;
      }

      id = R.ViewIds.titleLayout;
      ConstraintLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.ViewIds.userlistClose;
      ImageView userlistClose = rootView.findViewById(id);
      if (userlistClose == null) {
        break missingId;
      }

      id = R.ViewIds.userlistMeetingSetting;
      ImageView userlistMeetingSetting = rootView.findViewById(id);
      if (userlistMeetingSetting == null) {
        break missingId;
      }

      id = R.ViewIds.webinarControlContainer;
      WebinarControlContainer webinarControlContainer = rootView.findViewById(id);
      if (webinarControlContainer == null) {
        break missingId;
      }

      id = R.ViewIds.webinarListContainer;
      WebinarListContainer webinarListContainer = rootView.findViewById(id);
      if (webinarListContainer == null) {
        break missingId;
      }

      id = R.ViewIds.webinarListHandupTips;
      WebinarMembersListHandupTipsView webinarListHandupTips = rootView.findViewById(id);
      if (webinarListHandupTips == null) {
        break missingId;
      }

      id = R.ViewIds.webinarPermissionBanner;
      WebinarPermissionBanner webinarPermissionBanner = rootView.findViewById(id);
      if (webinarPermissionBanner == null) {
        break missingId;
      }

      id = R.ViewIds.webinarSearchBar;
      WebinarSearchInputView webinarSearchBar = rootView.findViewById(id);
      if (webinarSearchBar == null) {
        break missingId;
      }

      id = R.ViewIds.webinarSearchResult;
      WebinarSearchResultView webinarSearchResult = rootView.findViewById(id);
      if (webinarSearchResult == null) {
        break missingId;
      }

      id = R.ViewIds.webinarTabs;
      WebinarUserListTabs webinarTabs = rootView.findViewById(id);
      if (webinarTabs == null) {
        break missingId;
      }

      // Arguments are positional and must follow the constructor's parameter order, or same-typed
      // views end up in each other's fields.
      return new WmFragmentWebinarUserListMeetingMembersBinding(rootView, lockStateDes,
          membersContent, title, titleDes, titleLayout, userlistClose, userlistMeetingSetting,
          webinarControlContainer, webinarListContainer, webinarListHandupTips,
          webinarPermissionBanner, webinarSearchBar, webinarSearchResult, webinarTabs);
    }
    // id still holds the view id whose lookup failed, and getResourceName expands it to
    // package:type/name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
