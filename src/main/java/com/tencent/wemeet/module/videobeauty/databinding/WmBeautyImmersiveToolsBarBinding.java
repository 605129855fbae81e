/*
 * Holds references to the three tool-box views of the wm_beauty_immersive_tools_bar layout under
 * an AutoChangeOrientationLinearLayout root. inflate builds the tree and calls bind. bind finds
 * acolBeautyToolBox, acolFilterToolBox and acolPendantToolBox in that order and throws on the
 * first one that is absent. The constructor only stores the views it is given.
 */
package com.tencent.wemeet.module.videobeauty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.videobeauty.R;
import com.tencent.wemeet.module.videobeauty.view.BeautyImmersiveAdjustLandscapeHeightDimensionLayout;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.AutoChangeOrientationLinearLayout;

/**
 * When built through bind, all three tool-box fields are non-null and share the
 * BeautyImmersiveAdjustLandscapeHeightDimensionLayout type.
 */
public final class WmBeautyImmersiveToolsBarBinding implements ViewBinding {
  @NonNull
  public final AutoChangeOrientationLinearLayout rootView;

  @NonNull
  public final BeautyImmersiveAdjustLandscapeHeightDimensionLayout acolBeautyToolBox;

  @NonNull
  public final BeautyImmersiveAdjustLandscapeHeightDimensionLayout acolFilterToolBox;

  @NonNull
  public final BeautyImmersiveAdjustLandscapeHeightDimensionLayout acolPendantToolBox;

  public WmBeautyImmersiveToolsBarBinding(@NonNull AutoChangeOrientationLinearLayout rootView,
      @NonNull BeautyImmersiveAdjustLandscapeHeightDimensionLayout acolBeautyToolBox,
      @NonNull BeautyImmersiveAdjustLandscapeHeightDimensionLayout acolFilterToolBox,
      @NonNull BeautyImmersiveAdjustLandscapeHeightDimensionLayout acolPendantToolBox) {
    this.rootView = rootView;
    this.acolBeautyToolBox = acolBeautyToolBox;
    this.acolFilterToolBox = acolFilterToolBox;
    this.acolPendantToolBox = acolPendantToolBox;
  }

  @Override
  @NonNull
  public AutoChangeOrientationLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmBeautyImmersiveToolsBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmBeautyImmersiveToolsBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by the explicit addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wm_beauty_immersive_tools_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmBeautyImmersiveToolsBarBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out of this block with id still holding that child's resource, and
    // control falls through to the throw.
    missingId: {
      id = R.id.acolBeautyToolBox;
      BeautyImmersiveAdjustLandscapeHeightDimensionLayout acolBeautyToolBox = rootView.findViewById(id);
      if (acolBeautyToolBox == null) {
        break missingId;
      }

      id = R.id.acolFilterToolBox;
      BeautyImmersiveAdjustLandscapeHeightDimensionLayout acolFilterToolBox = rootView.findViewById(id);
      if (acolFilterToolBox == null) {
        break missingId;
      }

      id = R.id.acolPendantToolBox;
      BeautyImmersiveAdjustLandscapeHeightDimensionLayout acolPendantToolBox = rootView.findViewById(id);
      if (acolPendantToolBox == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another class throws
      // ClassCastException, and only after all three lookups have succeeded.
      return new WmBeautyImmersiveToolsBarBinding((AutoChangeOrientationLinearLayout) rootView,
          acolBeautyToolBox, acolFilterToolBox, acolPendantToolBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
