/*
 * Binds the user face beauty screen's layout to typed fields, so callers reach each view without
 * doing their own lookups. inflate builds the view tree from the layout resource and hands its
 * root to bind. bind finds each required child by ID, passes the three included sub-layouts to
 * their own binding classes, and constructs the binding only when every view was found. A missing
 * view stops bind at the first gap with a NullPointerException naming that view's resource. A root
 * that is not an AiSettingsView fails the cast before any lookup.
 */
package com.tencent.wemeet.module.videobeauty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.videobeauty.R;
import com.tencent.wemeet.module.videobeauty.activity.AiSettingsView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.xcast.GLSingleVideoView;

/**
 * A view binding class for the layout wm_activity_user_face_beauty.xml.
 */
public final class WmActivityUserFaceBeautyBinding implements ViewBinding {
  @NonNull
  public final AiSettingsView rootView;

  /**
   * Refers to the same object as rootView, because bind takes it from the root itself rather than
   * from a child lookup.
   */
  @NonNull
  public final AiSettingsView activityUserFaceBeauty;

  @NonNull
  public final CheckBox cbTotalSwitch;

  @NonNull
  public final FrameLayout flNonImmersiveToolsBox;

  @NonNull
  public final GLSingleVideoView glUserBeautyVideoView;

  @NonNull
  public final HeaderView headerView;

  /**
   * Nested binding for an included layout, built by that class's bind from the included view, so
   * that layout's own children are checked as well.
   */
  @NonNull
  public final WmBeautyControlVersionLiteLayoutBinding inBeautyVersionLiteLayout;

  @NonNull
  public final WmBeautyControlVersionWeightLayoutBinding inBeautyVersionWeightLayout;

  @NonNull
  public final WmBeautyImmersiveToolsBarBinding inImmersiveToolsBox;

  @NonNull
  public final ImageView ivSwitchCamera;

  @NonNull
  public final RelativeLayout lvHeader;

  @NonNull
  public final TextView tvTotalSwitch;

  @NonNull
  public final LinearLayout userFaceBeautyControlLayoutShadow;

  @NonNull
  public final RelativeLayout userFaceBeautyVideo;

  @NonNull
  public final RelativeLayout userFaceBeautyVideoMainShadow;

  @NonNull
  public final FrameLayout video;

  /**
   * Does no lookups or checks of its own; bind calls it only after every view has been found.
   */
  public WmActivityUserFaceBeautyBinding(@NonNull AiSettingsView rootView,
      @NonNull AiSettingsView activityUserFaceBeauty, @NonNull CheckBox cbTotalSwitch,
      @NonNull FrameLayout flNonImmersiveToolsBox, @NonNull GLSingleVideoView glUserBeautyVideoView,
      @NonNull HeaderView headerView,
      @NonNull WmBeautyControlVersionLiteLayoutBinding inBeautyVersionLiteLayout,
      @NonNull WmBeautyControlVersionWeightLayoutBinding inBeautyVersionWeightLayout,
      @NonNull WmBeautyImmersiveToolsBarBinding inImmersiveToolsBox, @NonNull ImageView ivSwitchCamera,
      @NonNull RelativeLayout lvHeader, @NonNull TextView tvTotalSwitch,
      @NonNull LinearLayout userFaceBeautyControlLayoutShadow,
      @NonNull RelativeLayout userFaceBeautyVideo,
      @NonNull RelativeLayout userFaceBeautyVideoMainShadow, @NonNull FrameLayout video) {
    this.rootView = rootView;
    this.activityUserFaceBeauty = activityUserFaceBeauty;
    this.cbTotalSwitch = cbTotalSwitch;
    this.flNonImmersiveToolsBox = flNonImmersiveToolsBox;
    this.glUserBeautyVideoView = glUserBeautyVideoView;
    this.headerView = headerView;
    this.inBeautyVersionLiteLayout = inBeautyVersionLiteLayout;
    this.inBeautyVersionWeightLayout = inBeautyVersionWeightLayout;
    this.inImmersiveToolsBox = inImmersiveToolsBox;
    this.ivSwitchCamera = ivSwitchCamera;
    this.lvHeader = lvHeader;
    this.tvTotalSwitch = tvTotalSwitch;
    this.userFaceBeautyControlLayoutShadow = userFaceBeautyControlLayoutShadow;
    this.userFaceBeautyVideo = userFaceBeautyVideo;
    this.userFaceBeautyVideoMainShadow = userFaceBeautyVideoMainShadow;
    this.video = video;
  }

  @Override
  @NonNull
  public AiSettingsView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityUserFaceBeautyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout parameters on the layout's root element are not applied
    // and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityUserFaceBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, so the parent only supplies
    // layout parameters and the returned view is the layout's own root rather than the parent.
    // Attaching is done by addView below, so attachToParent set to true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.wm_activity_user_face_beauty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityUserFaceBeautyBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // Each step sets id before its lookup, so a break leaves the block with the failing ID; for
    // example, if cbTotalSwitch is found but flNonImmersiveToolsBox is not, id holds
    // flNonImmersiveToolsBox's ID and the error message names it.
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException
      // instead of the missing-view error.
      AiSettingsView activityUserFaceBeauty = (AiSettingsView) rootView;

      id = R.ViewIds.cbTotalSwitch;
      CheckBox cbTotalSwitch = rootView.findViewById(id);
      if (cbTotalSwitch == null) {
        break missingId;
      }

      id = R.ViewIds.flNonImmersiveToolsBox;
      FrameLayout flNonImmersiveToolsBox = rootView.findViewById(id);
      if (flNonImmersiveToolsBox == null) {
        break missingId;
      }

      id = R.ViewIds.glUserBeautyVideoView;
      GLSingleVideoView glUserBeautyVideoView = rootView.findViewById(id);
      if (glUserBeautyVideoView == null) {
        break missingId;
      }

      id = R.ViewIds.headerView;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.ViewIds.inBeautyVersionLiteLayout;
      // Looked up as a plain View because only the included layout's root is needed here; the
      // nested binding class binds its children.
      View inBeautyVersionLiteLayout = rootView.findViewById(id);
      if (inBeautyVersionLiteLayout == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own children and throws its own missing-view
      // error before the lookups below run.
      WmBeautyControlVersionLiteLayoutBinding binding_inBeautyVersionLiteLayout = WmBeautyControlVersionLiteLayoutBinding.bind(inBeautyVersionLiteLayout);

      id = R.ViewIds.inBeautyVersionWeightLayout;
      View inBeautyVersionWeightLayout = rootView.findViewById(id);
      if (inBeautyVersionWeightLayout == null) {
        break missingId;
      }
      WmBeautyControlVersionWeightLayoutBinding binding_inBeautyVersionWeightLayout = WmBeautyControlVersionWeightLayoutBinding.bind(inBeautyVersionWeightLayout);

      id = R.ViewIds.inImmersiveToolsBox;
      View inImmersiveToolsBox = rootView.findViewById(id);
      if (inImmersiveToolsBox == null) {
        break missingId;
      }
      WmBeautyImmersiveToolsBarBinding binding_inImmersiveToolsBox = WmBeautyImmersiveToolsBarBinding.bind(inImmersiveToolsBox);

      id = R.ViewIds.ivSwitchCamera;
      ImageView ivSwitchCamera = rootView.findViewById(id);
      if (ivSwitchCamera == null) {
        break missingId;
      }

      id = R.ViewIds.lvHeader;
      RelativeLayout lvHeader = rootView.findViewById(id);
      if (lvHeader == null) {
        break missingId;
      }

      id = R.ViewIds.tvTotalSwitch;
      TextView tvTotalSwitch = rootView.findViewById(id);
      if (tvTotalSwitch == null) {
        break missingId;
      }

      id = R.ViewIds.userFaceBeautyControlLayoutShadow;
      LinearLayout userFaceBeautyControlLayoutShadow = rootView.findViewById(id);
      if (userFaceBeautyControlLayoutShadow == null) {
        break missingId;
      }

      id = R.ViewIds.userFaceBeautyVideo;
      RelativeLayout userFaceBeautyVideo = rootView.findViewById(id);
      if (userFaceBeautyVideo == null) {
        break missingId;
      }

      id = R.ViewIds.userFaceBeautyVideoMainShadow;
      RelativeLayout userFaceBeautyVideoMainShadow = rootView.findViewById(id);
      if (userFaceBeautyVideoMainShadow == null) {
        break missingId;
      }

      id = R.ViewIds.video;
      FrameLayout video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root is passed twice, once as
      // rootView and once as activityUserFaceBeauty.
      return new WmActivityUserFaceBeautyBinding((AiSettingsView) rootView, activityUserFaceBeauty,
          cbTotalSwitch, flNonImmersiveToolsBox, glUserBeautyVideoView, headerView,
          binding_inBeautyVersionLiteLayout, binding_inBeautyVersionWeightLayout,
          binding_inImmersiveToolsBox, ivSwitchCamera, lvHeader, tvTotalSwitch,
          userFaceBeautyControlLayoutShadow, userFaceBeautyVideo, userFaceBeautyVideoMainShadow,
          video);
    }
    // Turns the numeric ID into its resource name, in the form package:type/entry, so the error is
    // readable; this line is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
