/*
 * Binds a beauty-face settings block whose children are inflated directly into a caller-supplied
 * parent. The block has a checkbox row and an entry row (two ConstraintLayouts) plus a checkbox
 * and four TextViews. inflate attaches the contents to the parent and then binds the parent, so
 * the root is the parent and bind never casts it. bind looks up all seven views in a fixed order
 * and fails fast on the first absent id.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

/**
 * rootView is whatever view bind was given; through inflate it is the parent the contents were
 * added to.
 */
public final class WmQuickMeetingBeautyFaceBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CheckBox cbQuickMeetingOpenBeautyFace;

  @NonNull
  public final ConstraintLayout clActivityQuickMeetingSettingEnterBeautyFace;

  @NonNull
  public final ConstraintLayout clActivityQuickMeetingSettingOpenBeautyFace;

  @NonNull
  public final TextView tvQuickMeetingArrow;

  @NonNull
  public final TextView tvQuickMeetingEnterBeautyFace;

  @NonNull
  public final TextView tvQuickMeetingEnterBeautyFaceHint;

  @NonNull
  public final TextView tvQuickMeetingOpenBeautyFace;

  public WmQuickMeetingBeautyFaceBinding(@NonNull View rootView,
      @NonNull CheckBox cbQuickMeetingOpenBeautyFace,
      @NonNull ConstraintLayout clActivityQuickMeetingSettingEnterBeautyFace,
      @NonNull ConstraintLayout clActivityQuickMeetingSettingOpenBeautyFace,
      @NonNull TextView tvQuickMeetingArrow, @NonNull TextView tvQuickMeetingEnterBeautyFace,
      @NonNull TextView tvQuickMeetingEnterBeautyFaceHint,
      @NonNull TextView tvQuickMeetingOpenBeautyFace) {
    this.rootView = rootView;
    this.cbQuickMeetingOpenBeautyFace = cbQuickMeetingOpenBeautyFace;
    this.clActivityQuickMeetingSettingEnterBeautyFace = clActivityQuickMeetingSettingEnterBeautyFace;
    this.clActivityQuickMeetingSettingOpenBeautyFace = clActivityQuickMeetingSettingOpenBeautyFace;
    this.tvQuickMeetingArrow = tvQuickMeetingArrow;
    this.tvQuickMeetingEnterBeautyFace = tvQuickMeetingEnterBeautyFace;
    this.tvQuickMeetingEnterBeautyFaceHint = tvQuickMeetingEnterBeautyFaceHint;
    this.tvQuickMeetingOpenBeautyFace = tvQuickMeetingOpenBeautyFace;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmQuickMeetingBeautyFaceBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each lookup assigns id before searching, so when a break leaves the block, id names exactly
    // the view that was not found.
    missingId: {
      // The lookups run in this fixed order, so if the checkbox and the arrow TextView are both
      // absent, the checkbox is the one reported.
      id = R.id.cbQuickMeetingOpenBeautyFace;
      CheckBox cbQuickMeetingOpenBeautyFace = rootView.findViewById(id);
      if (cbQuickMeetingOpenBeautyFace == null) {
        break missingId;
      }

      id = R.id.clActivityQuickMeetingSettingEnterBeautyFace;
      ConstraintLayout clActivityQuickMeetingSettingEnterBeautyFace = rootView.findViewById(id);
      if (clActivityQuickMeetingSettingEnterBeautyFace == null) {
        break missingId;
      }

      id = R.id.clActivityQuickMeetingSettingOpenBeautyFace;
      ConstraintLayout clActivityQuickMeetingSettingOpenBeautyFace = rootView.findViewById(id);
      if (clActivityQuickMeetingSettingOpenBeautyFace == null) {
        break missingId;
      }

      id = R.id.tvQuickMeetingArrow;
      TextView tvQuickMeetingArrow = rootView.findViewById(id);
      if (tvQuickMeetingArrow == null) {
        break missingId;
      }

      id = R.id.tvQuickMeetingEnterBeautyFace;
      TextView tvQuickMeetingEnterBeautyFace = rootView.findViewById(id);
      if (tvQuickMeetingEnterBeautyFace == null) {
        break missingId;
      }

      id = R.id.tvQuickMeetingEnterBeautyFaceHint;
      TextView tvQuickMeetingEnterBeautyFaceHint = rootView.findViewById(id);
      if (tvQuickMeetingEnterBeautyFaceHint == null) {
        break missingId;
      }

      id = R.id.tvQuickMeetingOpenBeautyFace;
      TextView tvQuickMeetingOpenBeautyFace = rootView.findViewById(id);
      if (tvQuickMeetingOpenBeautyFace == null) {
        break missingId;
      }

      // The constructor is reached only when all seven lookups return non-null views.
      return new WmQuickMeetingBeautyFaceBinding(rootView, cbQuickMeetingOpenBeautyFace,
          clActivityQuickMeetingSettingEnterBeautyFace, clActivityQuickMeetingSettingOpenBeautyFace,
          tvQuickMeetingArrow, tvQuickMeetingEnterBeautyFace, tvQuickMeetingEnterBeautyFaceHint,
          tvQuickMeetingOpenBeautyFace);
    }
    // getResourceName gives the full name in package:type/entry form, so the message carries the
    // id's entry name, such as tvQuickMeetingArrow, together with its package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmQuickMeetingBeautyFaceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Without a parent the contents would have nowhere to be inflated into, so null is rejected up
    // front.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, and its return value is unused.
    inflater.inflate(R.layout.wm_quick_meeting_beauty_face, parent);
    // bind searches all of parent, so any of parent's existing children that reuse one of these
    // ids could be matched first.
    return bind(parent);
  }
}
