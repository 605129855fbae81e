/*
 * Binds the views of the wm_cloud_record_file_share_setting_view layout into one object of typed,
 * non-null fields. bind searches a given root with findViewById in a fixed order. It stops at the
 * first id it cannot find and throws with that id's resource name. Only when every lookup succeeds
 * does it pass all the results to the constructor. inflate first adds the layout's content to a
 * required parent and then binds that parent, so the parent itself becomes the root. The finished
 * holder never changes its references, and getRoot hands back the root view.
 */
package com.tencent.wemeet.module.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.record.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmCloudRecordFileShareSettingViewBinding implements ViewBinding {
  /**
   * Either the view handed to bind or, when built through inflate, the caller's parent, which can
   * also hold children that were there before inflation.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView btnClearPassword;

  @NonNull
  public final ImageView btnShowPassword;

  @NonNull
  public final CheckBox cbDownloadSwitch;

  @NonNull
  public final CheckBox cbPasswordSwitch;

  @NonNull
  public final CheckBox cbShareSwitch;

  @NonNull
  public final ConstraintLayout clAllUser;

  @NonNull
  public final ConstraintLayout clDownLoad;

  @NonNull
  public final ConstraintLayout clEnterpriseUser;

  @NonNull
  public final ConstraintLayout clJoinMeetingUser;

  @NonNull
  public final ConstraintLayout clPasswordError;

  @NonNull
  public final ConstraintLayout clPasswordHeader;

  @NonNull
  public final ConstraintLayout clPasswordSwitchItem;

  @NonNull
  public final ConstraintLayout clSharingPermissionSettings;

  @NonNull
  public final ConstraintLayout clValidPeriodItem;

  @NonNull
  public final ConstraintLayout clValidPeriodItemHeader;

  @NonNull
  public final EditText etPassword;

  /**
   * Typed as the SDK's HeaderView, so bind needs the view under this id to be an instance of that
   * class, not just any View.
   */
  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ImageView itemCheckedAllUser;

  @NonNull
  public final ImageView itemCheckedEnterpriseUser;

  @NonNull
  public final ImageView itemCheckedJoinMeetingUser;

  @NonNull
  public final TextView itemTypeAllUser;

  @NonNull
  public final TextView itemTypeEnterpriseUser;

  @NonNull
  public final TextView itemTypeJoinMeetingUser;

  @NonNull
  public final ConstraintLayout layoutPeriod;

  @NonNull
  public final LinearLayout llPasswordInputItem;

  /**
   * Only the view itself is bound here; no adapter or layout manager is attached by this class.
   */
  @NonNull
  public final RecyclerView rvCloudRecordShareSettingList;

  @NonNull
  public final LinearLayout svContent;

  @NonNull
  public final TextView tvDownloadItemTitle;

  @NonNull
  public final TextView tvPasswordErrorText;

  @NonNull
  public final TextView tvPasswordHeaderTitle;

  @NonNull
  public final TextView tvPasswordTitle;

  @NonNull
  public final TextView tvPeriodItemContent;

  @NonNull
  public final TextView tvPeriodItemSubtitle;

  @NonNull
  public final TextView tvPeriodItemTitle;

  @NonNull
  public final TextView tvPermissionsHeaderTitle;

  @NonNull
  public final TextView tvShareVideo;

  @NonNull
  public final TextView tvValidPeriodItemHeaderTitle;

  public WmCloudRecordFileShareSettingViewBinding(@NonNull View rootView,
      @NonNull ImageView btnClearPassword, @NonNull ImageView btnShowPassword,
      @NonNull CheckBox cbDownloadSwitch, @NonNull CheckBox cbPasswordSwitch,
      @NonNull CheckBox cbShareSwitch, @NonNull ConstraintLayout clAllUser,
      @NonNull ConstraintLayout clDownLoad, @NonNull ConstraintLayout clEnterpriseUser,
      @NonNull ConstraintLayout clJoinMeetingUser, @NonNull ConstraintLayout clPasswordError,
      @NonNull ConstraintLayout clPasswordHeader, @NonNull ConstraintLayout clPasswordSwitchItem,
      @NonNull ConstraintLayout clSharingPermissionSettings,
      @NonNull ConstraintLayout clValidPeriodItem,
      @NonNull ConstraintLayout clValidPeriodItemHeader, @NonNull EditText etPassword,
      @NonNull HeaderView headerView, @NonNull ImageView itemCheckedAllUser,
      @NonNull ImageView itemCheckedEnterpriseUser, @NonNull ImageView itemCheckedJoinMeetingUser,
      @NonNull TextView itemTypeAllUser, @NonNull TextView itemTypeEnterpriseUser,
      @NonNull TextView itemTypeJoinMeetingUser, @NonNull ConstraintLayout layoutPeriod,
      @NonNull LinearLayout llPasswordInputItem,
      @NonNull RecyclerView rvCloudRecordShareSettingList, @NonNull LinearLayout svContent,
      @NonNull TextView tvDownloadItemTitle, @NonNull TextView tvPasswordErrorText,
      @NonNull TextView tvPasswordHeaderTitle, @NonNull TextView tvPasswordTitle,
      @NonNull TextView tvPeriodItemContent, @NonNull TextView tvPeriodItemSubtitle,
      @NonNull TextView tvPeriodItemTitle, @NonNull TextView tvPermissionsHeaderTitle,
      @NonNull TextView tvShareVideo, @NonNull TextView tvValidPeriodItemHeaderTitle) {
    this.rootView = rootView;
    this.btnClearPassword = btnClearPassword;
    this.btnShowPassword = btnShowPassword;
    this.cbDownloadSwitch = cbDownloadSwitch;
    this.cbPasswordSwitch = cbPasswordSwitch;
    this.cbShareSwitch = cbShareSwitch;
    this.clAllUser = clAllUser;
    this.clDownLoad = clDownLoad;
    this.clEnterpriseUser = clEnterpriseUser;
    this.clJoinMeetingUser = clJoinMeetingUser;
    this.clPasswordError = clPasswordError;
    this.clPasswordHeader = clPasswordHeader;
    this.clPasswordSwitchItem = clPasswordSwitchItem;
    this.clSharingPermissionSettings = clSharingPermissionSettings;
    this.clValidPeriodItem = clValidPeriodItem;
    this.clValidPeriodItemHeader = clValidPeriodItemHeader;
    this.etPassword = etPassword;
    this.headerView = headerView;
    this.itemCheckedAllUser = itemCheckedAllUser;
    this.itemCheckedEnterpriseUser = itemCheckedEnterpriseUser;
    this.itemCheckedJoinMeetingUser = itemCheckedJoinMeetingUser;
    this.itemTypeAllUser = itemTypeAllUser;
    this.itemTypeEnterpriseUser = itemTypeEnterpriseUser;
    this.itemTypeJoinMeetingUser = itemTypeJoinMeetingUser;
    this.layoutPeriod = layoutPeriod;
    this.llPasswordInputItem = llPasswordInputItem;
    this.rvCloudRecordShareSettingList = rvCloudRecordShareSettingList;
    this.svContent = svContent;
    this.tvDownloadItemTitle = tvDownloadItemTitle;
    this.tvPasswordErrorText = tvPasswordErrorText;
    this.tvPasswordHeaderTitle = tvPasswordHeaderTitle;
    this.tvPasswordTitle = tvPasswordTitle;
    this.tvPeriodItemContent = tvPeriodItemContent;
    this.tvPeriodItemSubtitle = tvPeriodItemSubtitle;
    this.tvPeriodItemTitle = tvPeriodItemTitle;
    this.tvPermissionsHeaderTitle = tvPermissionsHeaderTitle;
    this.tvShareVideo = tvShareVideo;
    this.tvValidPeriodItemHeaderTitle = tvValidPeriodItemHeaderTitle;
  }

  /**
   * Returns the same view bind received, so for a binding made by inflate this is the parent, not
   * a view created from the layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Precondition: the layout's views must already be inside rootView, which also counts itself,
   * since findViewById checks the view's own id before its descendants. Every call builds a new
   * holder, and nothing is cached between calls.
   */
  @NonNull
  public static WmCloudRecordFileShareSettingViewBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order, and only the first missing view is reported. For example, if
      // both btnShowPassword and etPassword are absent, the message names btnShowPassword and
      // never reaches etPassword.
      id = R.ViewIds.btnClearPassword;
      ImageView btnClearPassword = rootView.findViewById(id);
      if (btnClearPassword == null) {
        break missingId;
      }

      id = R.ViewIds.btnShowPassword;
      ImageView btnShowPassword = rootView.findViewById(id);
      if (btnShowPassword == null) {
        break missingId;
      }

      id = R.ViewIds.cbDownloadSwitch;
      CheckBox cbDownloadSwitch = rootView.findViewById(id);
      if (cbDownloadSwitch == null) {
        break missingId;
      }

      id = R.ViewIds.cbPasswordSwitch;
      CheckBox cbPasswordSwitch = rootView.findViewById(id);
      if (cbPasswordSwitch == null) {
        break missingId;
      }

      id = R.ViewIds.cbShareSwitch;
      CheckBox cbShareSwitch = rootView.findViewById(id);
      if (cbShareSwitch == null) {
        break missingId;
      }

      id = R.ViewIds.clAllUser;
      ConstraintLayout clAllUser = rootView.findViewById(id);
      if (clAllUser == null) {
        break missingId;
      }

      id = R.ViewIds.clDownLoad;
      ConstraintLayout clDownLoad = rootView.findViewById(id);
      if (clDownLoad == null) {
        break missingId;
      }

      id = R.ViewIds.clEnterpriseUser;
      ConstraintLayout clEnterpriseUser = rootView.findViewById(id);
      if (clEnterpriseUser == null) {
        break missingId;
      }

      id = R.ViewIds.clJoinMeetingUser;
      ConstraintLayout clJoinMeetingUser = rootView.findViewById(id);
      if (clJoinMeetingUser == null) {
        break missingId;
      }

      id = R.ViewIds.clPasswordError;
      ConstraintLayout clPasswordError = rootView.findViewById(id);
      if (clPasswordError == null) {
        break missingId;
      }

      id = R.ViewIds.clPasswordHeader;
      ConstraintLayout clPasswordHeader = rootView.findViewById(id);
      if (clPasswordHeader == null) {
        break missingId;
      }

      id = R.ViewIds.clPasswordSwitchItem;
      ConstraintLayout clPasswordSwitchItem = rootView.findViewById(id);
      if (clPasswordSwitchItem == null) {
        break missingId;
      }

      id = R.ViewIds.clSharingPermissionSettings;
      ConstraintLayout clSharingPermissionSettings = rootView.findViewById(id);
      if (clSharingPermissionSettings == null) {
        break missingId;
      }

      id = R.ViewIds.clValidPeriodItem;
      ConstraintLayout clValidPeriodItem = rootView.findViewById(id);
      if (clValidPeriodItem == null) {
        break missingId;
      }

      id = R.ViewIds.clValidPeriodItemHeader;
      ConstraintLayout clValidPeriodItemHeader = rootView.findViewById(id);
      if (clValidPeriodItemHeader == null) {
        break missingId;
      }

      id = R.ViewIds.etPassword;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      // findViewById's generic result is cast when assigned, so a view of another class under this
      // id throws ClassCastException here instead of the missing-view error below.
      id = R.ViewIds.headerView;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.ViewIds.itemCheckedAllUser;
      ImageView itemCheckedAllUser = rootView.findViewById(id);
      if (itemCheckedAllUser == null) {
        break missingId;
      }

      id = R.ViewIds.itemCheckedEnterpriseUser;
      ImageView itemCheckedEnterpriseUser = rootView.findViewById(id);
      if (itemCheckedEnterpriseUser == null) {
        break missingId;
      }

      id = R.ViewIds.itemCheckedJoinMeetingUser;
      ImageView itemCheckedJoinMeetingUser = rootView.findViewById(id);
      if (itemCheckedJoinMeetingUser == null) {
        break missingId;
      }

      id = R.ViewIds.itemTypeAllUser;
      TextView itemTypeAllUser = rootView.findViewById(id);
      if (itemTypeAllUser == null) {
        break missingId;
      }

      id = R.ViewIds.itemTypeEnterpriseUser;
      TextView itemTypeEnterpriseUser = rootView.findViewById(id);
      if (itemTypeEnterpriseUser == null) {
        break missingId;
      }

      id = R.ViewIds.itemTypeJoinMeetingUser;
      TextView itemTypeJoinMeetingUser = rootView.findViewById(id);
      if (itemTypeJoinMeetingUser == null) {
        break missingId;
      }

      id = R.ViewIds.layoutPeriod;
      ConstraintLayout layoutPeriod = rootView.findViewById(id);
      if (layoutPeriod == null) {
        break missingId;
      }

      id = R.ViewIds.llPasswordInputItem;
      LinearLayout llPasswordInputItem = rootView.findViewById(id);
      if (llPasswordInputItem == null) {
        break missingId;
      }

      id = R.ViewIds.rvCloudRecordShareSettingList;
      RecyclerView rvCloudRecordShareSettingList = rootView.findViewById(id);
      if (rvCloudRecordShareSettingList == null) {
        break missingId;
      }

      id = R.ViewIds.svContent;
      LinearLayout svContent = rootView.findViewById(id);
      if (svContent == null) {
        break missingId;
      }

      id = R.ViewIds.tvDownloadItemTitle;
      TextView tvDownloadItemTitle = rootView.findViewById(id);
      if (tvDownloadItemTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tvPasswordErrorText;
      TextView tvPasswordErrorText = rootView.findViewById(id);
      if (tvPasswordErrorText == null) {
        break missingId;
      }

      id = R.ViewIds.tvPasswordHeaderTitle;
      TextView tvPasswordHeaderTitle = rootView.findViewById(id);
      if (tvPasswordHeaderTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tvPasswordTitle;
      TextView tvPasswordTitle = rootView.findViewById(id);
      if (tvPasswordTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tvPeriodItemContent;
      TextView tvPeriodItemContent = rootView.findViewById(id);
      if (tvPeriodItemContent == null) {
        break missingId;
      }

      id = R.ViewIds.tvPeriodItemSubtitle;
      TextView tvPeriodItemSubtitle = rootView.findViewById(id);
      if (tvPeriodItemSubtitle == null) {
        break missingId;
      }

      id = R.ViewIds.tvPeriodItemTitle;
      TextView tvPeriodItemTitle = rootView.findViewById(id);
      if (tvPeriodItemTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tvPermissionsHeaderTitle;
      TextView tvPermissionsHeaderTitle = rootView.findViewById(id);
      if (tvPermissionsHeaderTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tvShareVideo;
      TextView tvShareVideo = rootView.findViewById(id);
      if (tvShareVideo == null) {
        break missingId;
      }

      id = R.ViewIds.tvValidPeriodItemHeaderTitle;
      TextView tvValidPeriodItemHeaderTitle = rootView.findViewById(id);
      if (tvValidPeriodItemHeaderTitle == null) {
        break missingId;
      }

      // Several parameters share a type, such as the many TextViews, so swapping two arguments
      // would still compile. This order must match the constructor's parameter list exactly.
      return new WmCloudRecordFileShareSettingViewBinding(rootView, btnClearPassword,
          btnShowPassword, cbDownloadSwitch, cbPasswordSwitch, cbShareSwitch, clAllUser, clDownLoad,
          clEnterpriseUser, clJoinMeetingUser, clPasswordError, clPasswordHeader,
          clPasswordSwitchItem, clSharingPermissionSettings, clValidPeriodItem,
          clValidPeriodItemHeader, etPassword, headerView, itemCheckedAllUser,
          itemCheckedEnterpriseUser, itemCheckedJoinMeetingUser, itemTypeAllUser,
          itemTypeEnterpriseUser, itemTypeJoinMeetingUser, layoutPeriod, llPasswordInputItem,
          rvCloudRecordShareSettingList, svContent, tvDownloadItemTitle, tvPasswordErrorText,
          tvPasswordHeaderTitle, tvPasswordTitle, tvPeriodItemContent, tvPeriodItemSubtitle,
          tvPeriodItemTitle, tvPermissionsHeaderTitle, tvShareVideo, tvValidPeriodItemHeaderTitle);
    }
    // Turns the numeric id left by the failed lookup into its readable package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmCloudRecordFileShareSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced when the code runs, so this explicit check makes a null parent fail
    // at once with a clear message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated content to
    // parent. The inflated view that the call returns is not used.
    inflater.inflate(R.layout.wm_cloud_record_file_share_setting_view, parent);
    // Binds the whole parent, so each lookup searches everything under it. If the parent already
    // held a view with one of these ids, findViewById could return that view instead of the new
    // one.
    return bind(parent);
  }
}
