/*
 * Holds typed references to the views of the virtual background setting layout, whose root is a
 * VbgPicSettingView. The inflate overloads build the layout without attaching it, optionally add
 * it to the parent, and then hand the root to bind. bind looks up each required child by id. It
 * stops at the first id it cannot find and throws a NullPointerException naming that id's
 * resource, so a layout change that drops or renames a view fails at binding time rather than
 * later.
 */
package com.tencent.wemeet.module.virtualbk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.videovirtualbackground.activity.VbgPicSettingView;
import com.tencent.wemeet.module.virtualbk.R;
import com.tencent.wemeet.sdk.view.CustomHorizontalScrollView;
import com.tencent.xcast.GLSingleVideoView;

public final class WmActivityUserSettingVirtualBackgroundBinding implements ViewBinding {
  @NonNull
  public final VbgPicSettingView rootView;

  /**
   * Not a child view: bind fills this field with the same object as rootView.
   */
  @NonNull
  public final VbgPicSettingView activityUserFaceBeauty;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final GLSingleVideoView glUserVbgSettingVideoView;

  @NonNull
  public final GridView grid;

  @NonNull
  public final CustomHorizontalScrollView scrollGrid;

  @NonNull
  public final RelativeLayout userSelectPannel;

  @NonNull
  public final TextView userSelectPannelDel;

  @NonNull
  public final TextView userSelectPannelDone;

  @NonNull
  public final CheckBox userSelectPannelSwitch;

  @NonNull
  public final TextView userSelectPannelSwitchTxt;

  @NonNull
  public final TextView userSelectPannelTxt;

  @NonNull
  public final RelativeLayout userVbgSettingControlSwitch;

  @NonNull
  public final RelativeLayout userVirtualBackgroundVideoMainShadow;

  public WmActivityUserSettingVirtualBackgroundBinding(@NonNull VbgPicSettingView rootView,
      @NonNull VbgPicSettingView activityUserFaceBeauty, @NonNull ImageView backIv,
      @NonNull GLSingleVideoView glUserVbgSettingVideoView, @NonNull GridView grid,
      @NonNull CustomHorizontalScrollView scrollGrid, @NonNull RelativeLayout userSelectPannel,
      @NonNull TextView userSelectPannelDel, @NonNull TextView userSelectPannelDone,
      @NonNull CheckBox userSelectPannelSwitch, @NonNull TextView userSelectPannelSwitchTxt,
      @NonNull TextView userSelectPannelTxt, @NonNull RelativeLayout userVbgSettingControlSwitch,
      @NonNull RelativeLayout userVirtualBackgroundVideoMainShadow) {
    this.rootView = rootView;
    this.activityUserFaceBeauty = activityUserFaceBeauty;
    this.backIv = backIv;
    this.glUserVbgSettingVideoView = glUserVbgSettingVideoView;
    this.grid = grid;
    this.scrollGrid = scrollGrid;
    this.userSelectPannel = userSelectPannel;
    this.userSelectPannelDel = userSelectPannelDel;
    this.userSelectPannelDone = userSelectPannelDone;
    this.userSelectPannelSwitch = userSelectPannelSwitch;
    this.userSelectPannelSwitchTxt = userSelectPannelSwitchTxt;
    this.userSelectPannelTxt = userSelectPannelTxt;
    this.userVbgSettingControlSwitch = userVbgSettingControlSwitch;
    this.userVirtualBackgroundVideoMainShadow = userVirtualBackgroundVideoMainShadow;
  }

  @Override
  @NonNull
  public VbgPicSettingView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityUserSettingVirtualBackgroundBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not generated from a container, and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityUserSettingVirtualBackgroundBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true. The returned view is
    // therefore the inflated layout rather than the parent, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.wm_activity_user_setting_virtual_background, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityUserSettingVirtualBackgroundBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error path after the labelled block can report which
    // view was missing.
    int id;
    // Each lookup breaks out of this labelled block on null, and the block returns a binding only
    // if all twelve lookups succeed.
    missingId: {
      // This cast throws ClassCastException if the root is not a VbgPicSettingView. It runs before
      // any lookup, so a root of the wrong type never reaches the missing-id message.
      VbgPicSettingView activityUserFaceBeauty = (VbgPicSettingView) rootView;

      id = R.id.backIv;
      // findViewById searches the root and all its descendants, so these ids may sit at any depth
      // in the layout.
      ImageView backIv = rootView.findViewById(id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.glUserVbgSettingVideoView;
      GLSingleVideoView glUserVbgSettingVideoView = rootView.findViewById(id);
      if (glUserVbgSettingVideoView == null) {
        break missingId;
      }

      id = R.id.grid;
      GridView grid = rootView.findViewById(id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.scrollGrid;
      CustomHorizontalScrollView scrollGrid = rootView.findViewById(id);
      if (scrollGrid == null) {
        break missingId;
      }

      id = R.id.userSelectPannel;
      RelativeLayout userSelectPannel = rootView.findViewById(id);
      if (userSelectPannel == null) {
        break missingId;
      }

      id = R.id.userSelectPannelDel;
      TextView userSelectPannelDel = rootView.findViewById(id);
      if (userSelectPannelDel == null) {
        break missingId;
      }

      id = R.id.userSelectPannelDone;
      TextView userSelectPannelDone = rootView.findViewById(id);
      if (userSelectPannelDone == null) {
        break missingId;
      }

      id = R.id.userSelectPannelSwitch;
      CheckBox userSelectPannelSwitch = rootView.findViewById(id);
      if (userSelectPannelSwitch == null) {
        break missingId;
      }

      id = R.id.userSelectPannelSwitchTxt;
      TextView userSelectPannelSwitchTxt = rootView.findViewById(id);
      if (userSelectPannelSwitchTxt == null) {
        break missingId;
      }

      id = R.id.userSelectPannelTxt;
      TextView userSelectPannelTxt = rootView.findViewById(id);
      if (userSelectPannelTxt == null) {
        break missingId;
      }

      id = R.id.userVbgSettingControlSwitch;
      RelativeLayout userVbgSettingControlSwitch = rootView.findViewById(id);
      if (userVbgSettingControlSwitch == null) {
        break missingId;
      }

      id = R.id.userVirtualBackgroundVideoMainShadow;
      RelativeLayout userVirtualBackgroundVideoMainShadow = rootView.findViewById(id);
      if (userVirtualBackgroundVideoMainShadow == null) {
        break missingId;
      }

      // The root is passed twice, once as the binding's root and once as activityUserFaceBeauty.
      return new WmActivityUserSettingVirtualBackgroundBinding((VbgPicSettingView) rootView,
          activityUserFaceBeauty, backIv, glUserVbgSettingVideoView, grid, scrollGrid,
          userSelectPannel, userSelectPannelDel, userSelectPannelDone, userSelectPannelSwitch,
          userSelectPannelSwitchTxt, userSelectPannelTxt, userVbgSettingControlSwitch,
          userVirtualBackgroundVideoMainShadow);
    }
    // Reached only through a break, when id still holds the first id whose lookup returned null.
    // For example, if backIv and the video view are found but the grid is not, id is R.id.grid.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns the full package:type/entry name, so the message identifies the
    // exact layout id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
