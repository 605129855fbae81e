/*
 * Binds the beauty-face settings row to typed fields: two divider rows wrapped in their own
 * bindings, a WmSwitchView, a ConstraintLayout container and three TextViews. inflate adds the
 * layout's views straight into a caller-supplied parent, then calls bind on that parent. As a
 * result rootView is the parent itself, not a view created by this class. bind looks up seven ids
 * in order and wraps each divider view with WmViewDividerBinding.bind as soon as it is found. If
 * an id cannot be found, bind throws and names the first such id.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.uikit.wmswitch.WmSwitchView;
import com.tencent.wemeet.sdk.util.databinding.WmViewDividerBinding;

/**
 * <ul>
 * <li>{@link #bottomDivider}
 * <li>{@link #meetingBeautyFace}
 * <li>{@link #settingEntryContainer}
 * <li>{@link #topDivider}
 * <li>{@link #tvItemArrow}
 * <li>{@link #tvItemContent}
 * <li>{@link #tvTitle}
 * </ul>
 */
@SuppressWarnings("unused")
public final class WmJoinMeetingBeautyFaceBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Typed as a plain View because the root is whatever view bind was given, normally the parent
   * passed to inflate.
   */
  @androidx.annotation.NonNull
  public final View rootView;

  /**
   * Holds a nested binding built from the view found under the bottomDivider id, not that view
   * itself.
   */
  @androidx.annotation.NonNull
  public final WmViewDividerBinding bottomDivider;

  @androidx.annotation.NonNull
  public final WmSwitchView meetingBeautyFace;

  @androidx.annotation.NonNull
  public final ConstraintLayout settingEntryContainer;

  @androidx.annotation.NonNull
  public final WmViewDividerBinding topDivider;

  @androidx.annotation.NonNull
  public final TextView tvItemArrow;

  @androidx.annotation.NonNull
  public final TextView tvItemContent;

  @androidx.annotation.NonNull
  public final TextView tvTitle;

  public WmJoinMeetingBeautyFaceBinding(@androidx.annotation.NonNull View rootView,
      @androidx.annotation.NonNull WmViewDividerBinding bottomDivider,
      @androidx.annotation.NonNull WmSwitchView meetingBeautyFace,
      @androidx.annotation.NonNull ConstraintLayout settingEntryContainer,
      @androidx.annotation.NonNull WmViewDividerBinding topDivider,
      @androidx.annotation.NonNull TextView tvItemArrow, @androidx.annotation.NonNull TextView tvItemContent,
      @androidx.annotation.NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.meetingBeautyFace = meetingBeautyFace;
    this.settingEntryContainer = settingEntryContainer;
    this.topDivider = topDivider;
    this.tvItemArrow = tvItemArrow;
    this.tvItemContent = tvItemContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @androidx.annotation.NonNull
  public View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static WmJoinMeetingBeautyFaceBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.NonNull ViewGroup parent) {
    // Checked explicitly because this class has no detached inflate: the layout's views can only
    // be added into an existing parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent and returns parent, which
    // is why bind is then called on parent.
    inflater.inflate(R.layout.wm_join_meeting_beauty_face, parent);
    return bind(parent);
  }

  @androidx.annotation.NonNull
  public static WmJoinMeetingBeautyFaceBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomDivider;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }
      // Wrapped right after its own null check and before the next lookup, so the nested binding
      // is always built from a view known to be non-null.
      WmViewDividerBinding bottomDivider1Binding = WmViewDividerBinding.bind(bottomDivider);

      id = R.id.meetingBeautyFace;
      WmSwitchView meetingBeautyFace = rootView.findViewById(id);
      if (meetingBeautyFace == null) {
        break missingId;
      }

      id = R.id.settingEntryContainer;
      ConstraintLayout settingEntryContainer = rootView.findViewById(id);
      if (settingEntryContainer == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }
      WmViewDividerBinding topDivider1Binding = WmViewDividerBinding.bind(topDivider);

      id = R.id.tvItemArrow;
      TextView tvItemArrow = rootView.findViewById(id);
      if (tvItemArrow == null) {
        break missingId;
      }

      id = R.id.tvItemContent;
      TextView tvItemContent = rootView.findViewById(id);
      if (tvItemContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // No cast is needed here since the root field is typed View.
      return new WmJoinMeetingBeautyFaceBinding(rootView, bottomDivider1Binding, meetingBeautyFace,
          settingEntryContainer, topDivider1Binding, tvItemArrow, tvItemContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
