/*
 * Wraps the network-detector screen's layout so callers reach each child view through a typed
 * final field instead of repeated lookups. Either inflate overload builds the view tree from the
 * layout resource and hands its root to bind. bind finds each child by id, casts it to the field's
 * type and passes all of them to the constructor. The instance holds only view references and sets
 * no values or listeners. Creation fails fast: a root of the wrong class raises
 * ClassCastException, and an absent child raises NullPointerException naming its resource id.
 */
package com.tencent.wemeet.module.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.settings.R;
import com.tencent.wemeet.module.settings.activity.NetworkDetectorView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

/**
 * Because it implements ViewBinding, getRoot gives callers the top view to show. Every field is
 * final and set once in the constructor.
 */
public final class WmSettingsActivitySettingNetworkDetectorBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed as NetworkDetectorView because bind casts the root to that
   * class.
   */
  @NonNull
  public final NetworkDetectorView rootView;

  /**
   * Same object as rootView: bind casts the root once and passes that reference for both
   * parameters, so either field reaches the root.
   */
  @NonNull
  public final NetworkDetectorView activityMeetingSetting;

  /**
   * Typed RelativeLayout to match the local that bind fills from findViewById. If the view at this
   * id is of another class, that assignment throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout btnBeginDetect;

  @NonNull
  public final Button btnReDetect;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ImageView ivPageBottom;

  @NonNull
  public final ImageView ivSuccessIcon;

  @NonNull
  public final RelativeLayout layoutBeginDetect;

  @NonNull
  public final RelativeLayout layoutDetectResult;

  @NonNull
  public final RelativeLayout layoutDetectResultHead;

  @NonNull
  public final ProgressBar progressbarDetecting;

  @NonNull
  public final RecyclerView rvNetworkInfos;

  @NonNull
  public final TextView tvBtnText;

  @NonNull
  public final TextView tvDetectResult;

  @NonNull
  public final TextView tvDetectResultDes;

  @NonNull
  public final TextView tvDetectorDes;

  @NonNull
  public final TextView tvDetectoringCount;

  @NonNull
  public final View vTitleLine;

  /**
   * Stores each reference as given without checking it. bind calls this only after every lookup
   * returned non-null, so direct callers must supply every view themselves.
   */
  public WmSettingsActivitySettingNetworkDetectorBinding(@NonNull NetworkDetectorView rootView,
      @NonNull NetworkDetectorView activityMeetingSetting, @NonNull RelativeLayout btnBeginDetect,
      @NonNull Button btnReDetect, @NonNull HeaderView headerView, @NonNull ImageView ivPageBottom,
      @NonNull ImageView ivSuccessIcon, @NonNull RelativeLayout layoutBeginDetect,
      @NonNull RelativeLayout layoutDetectResult, @NonNull RelativeLayout layoutDetectResultHead,
      @NonNull ProgressBar progressbarDetecting, @NonNull RecyclerView rvNetworkInfos,
      @NonNull TextView tvBtnText, @NonNull TextView tvDetectResult,
      @NonNull TextView tvDetectResultDes, @NonNull TextView tvDetectorDes,
      @NonNull TextView tvDetectoringCount, @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.activityMeetingSetting = activityMeetingSetting;
    this.btnBeginDetect = btnBeginDetect;
    this.btnReDetect = btnReDetect;
    this.headerView = headerView;
    this.ivPageBottom = ivPageBottom;
    this.ivSuccessIcon = ivSuccessIcon;
    this.layoutBeginDetect = layoutBeginDetect;
    this.layoutDetectResult = layoutDetectResult;
    this.layoutDetectResultHead = layoutDetectResultHead;
    this.progressbarDetecting = progressbarDetecting;
    this.rvNetworkInfos = rvNetworkInfos;
    this.tvBtnText = tvBtnText;
    this.tvDetectResult = tvDetectResult;
    this.tvDetectResultDes = tvDetectResultDes;
    this.tvDetectorDes = tvDetectorDes;
    this.tvDetectoringCount = tvDetectoringCount;
    this.vTitleLine = vTitleLine;
  }

  /**
   * Narrows ViewBinding's View return type to NetworkDetectorView, so callers need no cast.
   */
  @Override
  @NonNull
  public NetworkDetectorView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout params.
   * Use the three-argument form when the view will sit inside a container.
   */
  @NonNull
  public static WmSettingsActivitySettingNetworkDetectorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only so the inflater can build layout params for the root. Attachment, when
   * requested, happens afterwards with addView rather than inside inflate, so bind always receives
   * the layout's own root instead of the parent.
   */
  @NonNull
  public static WmSettingsActivitySettingNetworkDetectorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_settings_activity_setting_network_detector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmSettingsActivitySettingNetworkDetectorBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of another class fails with ClassCastException
    // rather than the missing-view error below.
    NetworkDetectorView activityMeetingSetting = (NetworkDetectorView) rootView;

    // Look up each required child; the first missing one breaks out with its id.
    int id;
    // A break jumps to the code after this block with id still holding the failed lookup. The
    // normal path returns from inside the block, so the throw is reached only on a miss.
    missingId: {
      id = R.ViewIds.btnBeginDetect;
      RelativeLayout btnBeginDetect = rootView.findViewById(id);
      if (btnBeginDetect == null) {
        break missingId;
      }

      id = R.ViewIds.btnReDetect;
      Button btnReDetect = rootView.findViewById(id);
      if (btnReDetect == null) {
        break missingId;
      }

      id = R.ViewIds.headerView;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.ViewIds.ivPageBottom;
      ImageView ivPageBottom = rootView.findViewById(id);
      if (ivPageBottom == null) {
        break missingId;
      }

      id = R.ViewIds.ivSuccessIcon;
      ImageView ivSuccessIcon = rootView.findViewById(id);
      if (ivSuccessIcon == null) {
        break missingId;
      }

      id = R.ViewIds.layoutBeginDetect;
      RelativeLayout layoutBeginDetect = rootView.findViewById(id);
      if (layoutBeginDetect == null) {
        break missingId;
      }

      id = R.ViewIds.layoutDetectResult;
      RelativeLayout layoutDetectResult = rootView.findViewById(id);
      if (layoutDetectResult == null) {
        break missingId;
      }

      // Only lookup whose id name differs from its field's name, so a search for the field name
      // will not find this id.
      id = R.ViewIds.layout_detect_result_head;
      RelativeLayout layoutDetectResultHead = rootView.findViewById(id);
      if (layoutDetectResultHead == null) {
        break missingId;
      }

      id = R.ViewIds.progressbarDetecting;
      ProgressBar progressbarDetecting = rootView.findViewById(id);
      if (progressbarDetecting == null) {
        break missingId;
      }

      id = R.ViewIds.rvNetworkInfos;
      RecyclerView rvNetworkInfos = rootView.findViewById(id);
      if (rvNetworkInfos == null) {
        break missingId;
      }

      id = R.ViewIds.tvBtnText;
      TextView tvBtnText = rootView.findViewById(id);
      if (tvBtnText == null) {
        break missingId;
      }

      id = R.ViewIds.tvDetectResult;
      TextView tvDetectResult = rootView.findViewById(id);
      if (tvDetectResult == null) {
        break missingId;
      }

      id = R.ViewIds.tvDetectResultDes;
      TextView tvDetectResultDes = rootView.findViewById(id);
      if (tvDetectResultDes == null) {
        break missingId;
      }

      id = R.ViewIds.tvDetectorDes;
      TextView tvDetectorDes = rootView.findViewById(id);
      if (tvDetectorDes == null) {
        break missingId;
      }

      id = R.ViewIds.tvDetectoringCount;
      TextView tvDetectoringCount = rootView.findViewById(id);
      if (tvDetectoringCount == null) {
        break missingId;
      }

      id = R.ViewIds.vTitleLine;
      View vTitleLine = rootView.findViewById(id);
      if (vTitleLine == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly. Many arguments share a type, such as
      // the TextViews, so a swap would still compile and bind the wrong view.
      return new WmSettingsActivitySettingNetworkDetectorBinding((NetworkDetectorView) rootView,
          activityMeetingSetting, btnBeginDetect, btnReDetect, headerView, ivPageBottom,
          ivSuccessIcon, layoutBeginDetect, layoutDetectResult, layoutDetectResultHead,
          progressbarDetecting, rvNetworkInfos, tvBtnText, tvDetectResult, tvDetectResultDes,
          tvDetectorDes, tvDetectoringCount, vTitleLine);
    }
    // Turns the failing numeric id into its package:type/name string for the message. The label
    // and this local share the name missingId, which Java allows because labels live in their own
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
