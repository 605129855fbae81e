/*
 * Binds the lite beauty control layout to typed fields: a button, a linear layout, a seek bar and
 * a text view under a RelativeLayout root. inflate creates the layout and passes its root to bind,
 * which finds the four children by ID in order and builds the binding only if all of them exist.
 * The root is the fifth view and is cast rather than looked up. The outer face beauty binding also
 * calls this bind on its included view.
 */
package com.tencent.wemeet.module.videobeauty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.videobeauty.R;

/**
 * A view binding class for the layout wm_beauty_control_version_lite_layout.xml.
 */
public final class WmBeautyControlVersionLiteLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button beautyLiteReset;

  @NonNull
  public final LinearLayout llSeekbarSimple;

  @NonNull
  public final SeekBar seekBeautyLevelSimple;

  @NonNull
  public final TextView seekTextSimple;

  /**
   * Same object as rootView; bind casts the root once for each of the two fields.
   */
  @NonNull
  public final RelativeLayout userFaceBeautyControlLiteLayout;

  public WmBeautyControlVersionLiteLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button beautyLiteReset, @NonNull LinearLayout llSeekbarSimple,
      @NonNull SeekBar seekBeautyLevelSimple, @NonNull TextView seekTextSimple,
      @NonNull RelativeLayout userFaceBeautyControlLiteLayout) {
    this.rootView = rootView;
    this.beautyLiteReset = beautyLiteReset;
    this.llSeekbarSimple = llSeekbarSimple;
    this.seekBeautyLevelSimple = seekBeautyLevelSimple;
    this.seekTextSimple = seekTextSimple;
    this.userFaceBeautyControlLiteLayout = userFaceBeautyControlLiteLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmBeautyControlVersionLiteLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmBeautyControlVersionLiteLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false keeps the returned view the layout's own root; addView below attaches
    // it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_beauty_control_version_lite_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmBeautyControlVersionLiteLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // Each step sets id before its lookup, so after a break id names the missing child; for
    // example, it holds seekTextSimple's ID when only that view is absent.
    missingId: {
      id = R.ViewIds.beautyLiteReset;
      Button beautyLiteReset = rootView.findViewById(id);
      if (beautyLiteReset == null) {
        break missingId;
      }

      id = R.ViewIds.llSeekbarSimple;
      LinearLayout llSeekbarSimple = rootView.findViewById(id);
      if (llSeekbarSimple == null) {
        break missingId;
      }

      id = R.ViewIds.seekBeautyLevelSimple;
      SeekBar seekBeautyLevelSimple = rootView.findViewById(id);
      if (seekBeautyLevelSimple == null) {
        break missingId;
      }

      id = R.ViewIds.seekTextSimple;
      TextView seekTextSimple = rootView.findViewById(id);
      if (seekTextSimple == null) {
        break missingId;
      }

      // Unlike the outer binding, the cast comes after the lookups, so a missing child is reported
      // before a root of the wrong type would throw ClassCastException.
      RelativeLayout userFaceBeautyControlLiteLayout = (RelativeLayout) rootView;

      return new WmBeautyControlVersionLiteLayoutBinding((RelativeLayout) rootView,
          beautyLiteReset, llSeekbarSimple, seekBeautyLevelSimple, seekTextSimple,
          userFaceBeautyControlLiteLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
