/*
 * Binds the cloud record setting layout, whose views are inflated straight into a parent the
 * caller supplies. inflate requires that parent, adds the content to it, and binds against it, so
 * rootView is the parent itself rather than an inflated view. bind finds eight required views in a
 * fixed order, including a header and a custom radio button. The first one missing ends the search
 * with an exception that names its resource; otherwise all eight go to the constructor.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.uikit.widget.WMRadioButton;

public final class WmCloudRecordSettingViewBinding implements ViewBinding {
  /**
   * Holds the caller's container, so getRoot returns a view this binding did not create.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final CheckBox cloudRecordAudioSwitch;

  @NonNull
  public final TextView cloudRecordAudioTxt;

  @NonNull
  public final LinearLayout cloudRecordSettingLayout;

  @NonNull
  public final CheckBox cloudRecordTranscriptSwitch;

  @NonNull
  public final TextView cloudRecordTranscriptTxt;

  @NonNull
  public final WMRadioButton cloudRecordViewButton;

  @NonNull
  public final TextView cloudRecordViewTitle;

  @NonNull
  public final HeaderView headerView;

  public WmCloudRecordSettingViewBinding(@NonNull View rootView,
      @NonNull CheckBox cloudRecordAudioSwitch, @NonNull TextView cloudRecordAudioTxt,
      @NonNull LinearLayout cloudRecordSettingLayout,
      @NonNull CheckBox cloudRecordTranscriptSwitch, @NonNull TextView cloudRecordTranscriptTxt,
      @NonNull WMRadioButton cloudRecordViewButton, @NonNull TextView cloudRecordViewTitle,
      @NonNull HeaderView headerView) {
    this.rootView = rootView;
    this.cloudRecordAudioSwitch = cloudRecordAudioSwitch;
    this.cloudRecordAudioTxt = cloudRecordAudioTxt;
    this.cloudRecordSettingLayout = cloudRecordSettingLayout;
    this.cloudRecordTranscriptSwitch = cloudRecordTranscriptSwitch;
    this.cloudRecordTranscriptTxt = cloudRecordTranscriptTxt;
    this.cloudRecordViewButton = cloudRecordViewButton;
    this.cloudRecordViewTitle = cloudRecordViewTitle;
    this.headerView = headerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmCloudRecordSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with a NullPointerException whose message is parent, before anything is inflated,
    // since the content must be attached somewhere.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the content to parent and ignores the returned view. bind then searches from
    // parent, which finds the new views as descendants.
    inflater.inflate(R.layout.wm_cloud_record_setting_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmCloudRecordSettingViewBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so that, after a break out of the labelled block, the
    // missing view can be named.
    int id;
    missingId: {
      id = R.ViewIds.cloudRecordAudioSwitch;
      CheckBox cloudRecordAudioSwitch = rootView.findViewById(id);
      if (cloudRecordAudioSwitch == null) {
        break missingId;
      }

      id = R.ViewIds.cloudRecordAudioTxt;
      TextView cloudRecordAudioTxt = rootView.findViewById(id);
      if (cloudRecordAudioTxt == null) {
        break missingId;
      }

      id = R.ViewIds.cloudRecordSettingLayout;
      LinearLayout cloudRecordSettingLayout = rootView.findViewById(id);
      if (cloudRecordSettingLayout == null) {
        break missingId;
      }

      id = R.ViewIds.cloudRecordTranscriptSwitch;
      CheckBox cloudRecordTranscriptSwitch = rootView.findViewById(id);
      if (cloudRecordTranscriptSwitch == null) {
        break missingId;
      }

      id = R.ViewIds.cloudRecordTranscriptTxt;
      TextView cloudRecordTranscriptTxt = rootView.findViewById(id);
      if (cloudRecordTranscriptTxt == null) {
        break missingId;
      }

      id = R.ViewIds.cloudRecordViewButton;
      // WMRadioButton and HeaderView are custom widgets. The generic findViewById casts the found
      // view to the declared type, so a view of another type with this ID fails with
      // ClassCastException at the assignment.
      WMRadioButton cloudRecordViewButton = rootView.findViewById(id);
      if (cloudRecordViewButton == null) {
        break missingId;
      }

      id = R.ViewIds.cloudRecordViewTitle;
      TextView cloudRecordViewTitle = rootView.findViewById(id);
      if (cloudRecordViewTitle == null) {
        break missingId;
      }

      id = R.ViewIds.headerView;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      return new WmCloudRecordSettingViewBinding(rootView, cloudRecordAudioSwitch,
          cloudRecordAudioTxt, cloudRecordSettingLayout, cloudRecordTranscriptSwitch,
          cloudRecordTranscriptTxt, cloudRecordViewButton, cloudRecordViewTitle, headerView);
    }
    // Reached only after a break. For example, if cloudRecordAudioTxt is missing, id still holds
    // its ID, the earlier switch lookup is discarded, and the message names the
    // cloudRecordAudioTxt resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
