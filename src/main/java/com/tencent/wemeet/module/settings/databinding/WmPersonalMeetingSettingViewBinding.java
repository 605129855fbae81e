/*
 * Binds 29 child views of the personal meeting settings layout onto a parent that inflate fills
 * directly. inflate adds the layout's views into the given parent and passes that parent to bind,
 * so rootView and getRoot are the parent, not a view of the layout. bind looks up each child by id
 * in field-name order and stops at the first miss, throwing with that id's resource name; when all
 * are found it hands them to the constructor in the same order.
 */
package com.tencent.wemeet.module.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.settings.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.HeadIconGroupView;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.ScheduleInviteOptionView;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.ScheduleInviteOptionViewWeWork;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.TopBubbleView;

/**
 * Binding for the personal meeting settings, inflated straight into the PersonalMeetingSettingView parent.
 */
public final class WmPersonalMeetingSettingViewBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given; inflate passes its parent, and bind does no cast here, so
   * any View type is accepted.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TopBubbleView bubbleTip;

  /**
   * The four CheckBox fields are exposed as plain CheckBoxes; reading, setting and listening to
   * their checked state is left to the code that holds the binding.
   */
  @NonNull
  public final CheckBox cbPersonalMeetingAllowEnteringBeforeHost;

  @NonNull
  public final CheckBox cbPersonalMeetingEnableWaitingRoom;

  @NonNull
  public final CheckBox cbPersonalMeetingUsePassword;

  @NonNull
  public final CheckBox cbPersonalMeetingWatermark;

  /**
   * Despite its cb prefix this field is a TextView, both in its declaration and in its lookup, so
   * it has no checked state.
   */
  @NonNull
  public final TextView cbPersonalMeetingWatermarkText;

  /**
   * Despite its cl prefix this is a ScheduleInviteOptionView, and clWeWorkHosts below is a
   * ScheduleInviteOptionViewWeWork; the other four cl fields are plain ConstraintLayouts.
   */
  @NonNull
  public final ScheduleInviteOptionView clInternalHosts;

  /**
   * The ConstraintLayout fields are whole view groups, so a caller can set visibility or a click
   * listener on each group as one view.
   */
  @NonNull
  public final ConstraintLayout clPersonalMeetingChangeMeetingCode;

  @NonNull
  public final ConstraintLayout clPersonalMeetingMembershipType;

  @NonNull
  public final ConstraintLayout clPersonalMeetingQrCode;

  @NonNull
  public final ConstraintLayout clPersonalMeetingWatermark;

  @NonNull
  public final ScheduleInviteOptionViewWeWork clWeWorkHosts;

  /**
   * The only EditText in the binding; every other text field is a TextView.
   */
  @NonNull
  public final EditText etPassword;

  @NonNull
  public final HeaderView hvPersonalMeetingSettingActivity;

  @NonNull
  public final RelativeLayout rlPersonalMeetingCopyCode;

  @NonNull
  public final TextView tvInternalHosts;

  @NonNull
  public final TextView tvPersonalMeetingAllowEnteringBeforeHost;

  @NonNull
  public final TextView tvPersonalMeetingChangeCodeTitle;

  @NonNull
  public final TextView tvPersonalMeetingCode;

  @NonNull
  public final TextView tvPersonalMeetingCodeTitle;

  @NonNull
  public final TextView tvPersonalMeetingEnableWaitingRoom;

  @NonNull
  public final TextView tvPersonalMeetingMembershipLimit;

  @NonNull
  public final TextView tvPersonalMeetingMembershipType;

  @NonNull
  public final TextView tvPersonalMeetingMuteOnJoin;

  @NonNull
  public final TextView tvPersonalMeetingMuteOnJoinType;

  @NonNull
  public final TextView tvPersonalMeetingPassword;

  @NonNull
  public final TextView tvPersonalMeetingQrCodeText;

  @NonNull
  public final TextView tvPersonalMeetingWatermark;

  @NonNull
  public final HeadIconGroupView vGroupWeWorkHosts;

  /**
   * Thirty positional parameters, fourteen of them TextViews: swapping two compiles and wires each
   * field to the other's view, so the order must keep matching the field list and the call in
   * bind.
   */
  public WmPersonalMeetingSettingViewBinding(@NonNull View rootView, @NonNull TopBubbleView bubbleTip, @NonNull CheckBox cbPersonalMeetingAllowEnteringBeforeHost, @NonNull CheckBox cbPersonalMeetingEnableWaitingRoom, @NonNull CheckBox cbPersonalMeetingUsePassword, @NonNull CheckBox cbPersonalMeetingWatermark, @NonNull TextView cbPersonalMeetingWatermarkText, @NonNull ScheduleInviteOptionView clInternalHosts, @NonNull ConstraintLayout clPersonalMeetingChangeMeetingCode, @NonNull ConstraintLayout clPersonalMeetingMembershipType, @NonNull ConstraintLayout clPersonalMeetingQrCode, @NonNull ConstraintLayout clPersonalMeetingWatermark, @NonNull ScheduleInviteOptionViewWeWork clWeWorkHosts, @NonNull EditText etPassword, @NonNull HeaderView hvPersonalMeetingSettingActivity, @NonNull RelativeLayout rlPersonalMeetingCopyCode, @NonNull TextView tvInternalHosts, @NonNull TextView tvPersonalMeetingAllowEnteringBeforeHost, @NonNull TextView tvPersonalMeetingChangeCodeTitle, @NonNull TextView tvPersonalMeetingCode, @NonNull TextView tvPersonalMeetingCodeTitle, @NonNull TextView tvPersonalMeetingEnableWaitingRoom, @NonNull TextView tvPersonalMeetingMembershipLimit, @NonNull TextView tvPersonalMeetingMembershipType, @NonNull TextView tvPersonalMeetingMuteOnJoin, @NonNull TextView tvPersonalMeetingMuteOnJoinType, @NonNull TextView tvPersonalMeetingPassword, @NonNull TextView tvPersonalMeetingQrCodeText, @NonNull TextView tvPersonalMeetingWatermark, @NonNull HeadIconGroupView vGroupWeWorkHosts) {
    this.rootView = rootView;
    this.bubbleTip = bubbleTip;
    this.cbPersonalMeetingAllowEnteringBeforeHost = cbPersonalMeetingAllowEnteringBeforeHost;
    this.cbPersonalMeetingEnableWaitingRoom = cbPersonalMeetingEnableWaitingRoom;
    this.cbPersonalMeetingUsePassword = cbPersonalMeetingUsePassword;
    this.cbPersonalMeetingWatermark = cbPersonalMeetingWatermark;
    this.cbPersonalMeetingWatermarkText = cbPersonalMeetingWatermarkText;
    this.clInternalHosts = clInternalHosts;
    this.clPersonalMeetingChangeMeetingCode = clPersonalMeetingChangeMeetingCode;
    this.clPersonalMeetingMembershipType = clPersonalMeetingMembershipType;
    this.clPersonalMeetingQrCode = clPersonalMeetingQrCode;
    this.clPersonalMeetingWatermark = clPersonalMeetingWatermark;
    this.clWeWorkHosts = clWeWorkHosts;
    this.etPassword = etPassword;
    this.hvPersonalMeetingSettingActivity = hvPersonalMeetingSettingActivity;
    this.rlPersonalMeetingCopyCode = rlPersonalMeetingCopyCode;
    this.tvInternalHosts = tvInternalHosts;
    this.tvPersonalMeetingAllowEnteringBeforeHost = tvPersonalMeetingAllowEnteringBeforeHost;
    this.tvPersonalMeetingChangeCodeTitle = tvPersonalMeetingChangeCodeTitle;
    this.tvPersonalMeetingCode = tvPersonalMeetingCode;
    this.tvPersonalMeetingCodeTitle = tvPersonalMeetingCodeTitle;
    this.tvPersonalMeetingEnableWaitingRoom = tvPersonalMeetingEnableWaitingRoom;
    this.tvPersonalMeetingMembershipLimit = tvPersonalMeetingMembershipLimit;
    this.tvPersonalMeetingMembershipType = tvPersonalMeetingMembershipType;
    this.tvPersonalMeetingMuteOnJoin = tvPersonalMeetingMuteOnJoin;
    this.tvPersonalMeetingMuteOnJoinType = tvPersonalMeetingMuteOnJoinType;
    this.tvPersonalMeetingPassword = tvPersonalMeetingPassword;
    this.tvPersonalMeetingQrCodeText = tvPersonalMeetingQrCodeText;
    this.tvPersonalMeetingWatermark = tvPersonalMeetingWatermark;
    this.vGroupWeWorkHosts = vGroupWeWorkHosts;
  }

  @Override
  @NonNull
  public View getRoot() {
    // When the binding came from inflate this is the parent that was passed in, so adding getRoot
    // to another view group would move that parent.
    return rootView;
  }

  @NonNull
  public static WmPersonalMeetingSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a Java caller passing null, so the method fails with the
    // message "parent" before inflating anything.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the layout's views to parent; its
    // return value is ignored and parent is bound instead. Each call adds another set of children,
    // and bind then gets the first view found for each id.
    inflater.inflate(R.layout.wm_personal_meeting_setting_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmPersonalMeetingSettingViewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and set before every lookup, so after any break it still
    // holds the id that was not found.
    int id;
    missingId: {
      id = R.ViewIds.bubbleTip;
      // findViewById searches rootView and all its descendants, and the generic result is cast at
      // this assignment, so a view of another class under this id throws ClassCastException
      // instead of reaching the missing-view path.
      TopBubbleView bubbleTip = rootView.findViewById(id);
      if (bubbleTip == null) {
        break missingId;
      }

      id = R.ViewIds.cbPersonalMeetingAllowEnteringBeforeHost;
      CheckBox cbPersonalMeetingAllowEnteringBeforeHost = rootView.findViewById(id);
      if (cbPersonalMeetingAllowEnteringBeforeHost == null) {
        break missingId;
      }

      id = R.ViewIds.cbPersonalMeetingEnableWaitingRoom;
      CheckBox cbPersonalMeetingEnableWaitingRoom = rootView.findViewById(id);
      if (cbPersonalMeetingEnableWaitingRoom == null) {
        break missingId;
      }

      id = R.ViewIds.cbPersonalMeetingUsePassword;
      CheckBox cbPersonalMeetingUsePassword = rootView.findViewById(id);
      if (cbPersonalMeetingUsePassword == null) {
        break missingId;
      }

      id = R.ViewIds.cbPersonalMeetingWatermark;
      CheckBox cbPersonalMeetingWatermark = rootView.findViewById(id);
      if (cbPersonalMeetingWatermark == null) {
        break missingId;
      }

      id = R.ViewIds.cbPersonalMeetingWatermarkText;
      TextView cbPersonalMeetingWatermarkText = rootView.findViewById(id);
      if (cbPersonalMeetingWatermarkText == null) {
        break missingId;
      }

      // If this lookup fails, the first six views were found, id is R.ViewIds.clInternalHosts, and
      // the exception names that resource; none of the later 22 ids is looked up.
      id = R.ViewIds.clInternalHosts;
      ScheduleInviteOptionView clInternalHosts = rootView.findViewById(id);
      if (clInternalHosts == null) {
        break missingId;
      }

      id = R.ViewIds.clPersonalMeetingChangeMeetingCode;
      ConstraintLayout clPersonalMeetingChangeMeetingCode = rootView.findViewById(id);
      if (clPersonalMeetingChangeMeetingCode == null) {
        break missingId;
      }

      id = R.ViewIds.clPersonalMeetingMembershipType;
      ConstraintLayout clPersonalMeetingMembershipType = rootView.findViewById(id);
      if (clPersonalMeetingMembershipType == null) {
        break missingId;
      }

      id = R.ViewIds.clPersonalMeetingQrCode;
      ConstraintLayout clPersonalMeetingQrCode = rootView.findViewById(id);
      if (clPersonalMeetingQrCode == null) {
        break missingId;
      }

      id = R.ViewIds.clPersonalMeetingWatermark;
      ConstraintLayout clPersonalMeetingWatermark = rootView.findViewById(id);
      if (clPersonalMeetingWatermark == null) {
        break missingId;
      }

      id = R.ViewIds.clWeWorkHosts;
      ScheduleInviteOptionViewWeWork clWeWorkHosts = rootView.findViewById(id);
      if (clWeWorkHosts == null) {
        break missingId;
      }

      // Lookup 13 of 29: a missing etPassword means the twelve views before it were found and the
      // sixteen after it were never checked.
      id = R.ViewIds.etPassword;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.ViewIds.hvPersonalMeetingSettingActivity;
      HeaderView hvPersonalMeetingSettingActivity = rootView.findViewById(id);
      if (hvPersonalMeetingSettingActivity == null) {
        break missingId;
      }

      id = R.ViewIds.rlPersonalMeetingCopyCode;
      RelativeLayout rlPersonalMeetingCopyCode = rootView.findViewById(id);
      if (rlPersonalMeetingCopyCode == null) {
        break missingId;
      }

      // From here on every lookup is a TextView except the last one, a HeadIconGroupView.
      id = R.ViewIds.tvInternalHosts;
      TextView tvInternalHosts = rootView.findViewById(id);
      if (tvInternalHosts == null) {
        break missingId;
      }

      id = R.ViewIds.tvPersonalMeetingAllowEnteringBeforeHost;
      TextView tvPersonalMeetingAllowEnteringBeforeHost = rootView.findViewById(id);
      if (tvPersonalMeetingAllowEnteringBeforeHost == null) {
        break missingId;
      }

      id = R.ViewIds.tvPersonalMeetingChangeCodeTitle;
      TextView tvPersonalMeetingChangeCodeTitle = rootView.findViewById(id);
      if (tvPersonalMeetingChangeCodeTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tvPersonalMeetingCode;
      TextView tvPersonalMeetingCode = rootView.findViewById(id);
      if (tvPersonalMeetingCode == null) {
        break missingId;
      }

      id = R.ViewIds.tvPersonalMeetingCodeTitle;
      TextView tvPersonalMeetingCodeTitle = rootView.findViewById(id);
      if (tvPersonalMeetingCodeTitle == null) {
        break missingId;
      }

      // At lookup 21, a miss leaves id as R.ViewIds.tvPersonalMeetingEnableWaitingRoom, while its
      // CheckBox, found at lookup 3, stays unbound.
      id = R.ViewIds.tvPersonalMeetingEnableWaitingRoom;
      TextView tvPersonalMeetingEnableWaitingRoom = rootView.findViewById(id);
      if (tvPersonalMeetingEnableWaitingRoom == null) {
        break missingId;
      }

      id = R.ViewIds.tvPersonalMeetingMembershipLimit;
      TextView tvPersonalMeetingMembershipLimit = rootView.findViewById(id);
      if (tvPersonalMeetingMembershipLimit == null) {
        break missingId;
      }

      id = R.ViewIds.tvPersonalMeetingMembershipType;
      TextView tvPersonalMeetingMembershipType = rootView.findViewById(id);
      if (tvPersonalMeetingMembershipType == null) {
        break missingId;
      }

      id = R.ViewIds.tvPersonalMeetingMuteOnJoin;
      TextView tvPersonalMeetingMuteOnJoin = rootView.findViewById(id);
      if (tvPersonalMeetingMuteOnJoin == null) {
        break missingId;
      }

      id = R.ViewIds.tvPersonalMeetingMuteOnJoinType;
      TextView tvPersonalMeetingMuteOnJoinType = rootView.findViewById(id);
      if (tvPersonalMeetingMuteOnJoinType == null) {
        break missingId;
      }

      id = R.ViewIds.tvPersonalMeetingPassword;
      TextView tvPersonalMeetingPassword = rootView.findViewById(id);
      if (tvPersonalMeetingPassword == null) {
        break missingId;
      }

      id = R.ViewIds.tvPersonalMeetingQrCodeText;
      TextView tvPersonalMeetingQrCodeText = rootView.findViewById(id);
      if (tvPersonalMeetingQrCodeText == null) {
        break missingId;
      }

      id = R.ViewIds.tvPersonalMeetingWatermark;
      TextView tvPersonalMeetingWatermark = rootView.findViewById(id);
      if (tvPersonalMeetingWatermark == null) {
        break missingId;
      }

      // The last lookup; passing it is the only way to reach the constructor call.
      id = R.ViewIds.vGroupWeWorkHosts;
      HeadIconGroupView vGroupWeWorkHosts = rootView.findViewById(id);
      if (vGroupWeWorkHosts == null) {
        break missingId;
      }

      // Arguments follow the order of the lookups and the fields, with rootView first, exactly as
      // the caller passed it.
      return new WmPersonalMeetingSettingViewBinding(rootView, bubbleTip, cbPersonalMeetingAllowEnteringBeforeHost, cbPersonalMeetingEnableWaitingRoom, cbPersonalMeetingUsePassword, cbPersonalMeetingWatermark, cbPersonalMeetingWatermarkText, clInternalHosts, clPersonalMeetingChangeMeetingCode, clPersonalMeetingMembershipType, clPersonalMeetingQrCode, clPersonalMeetingWatermark, clWeWorkHosts, etPassword, hvPersonalMeetingSettingActivity, rlPersonalMeetingCopyCode, tvInternalHosts, tvPersonalMeetingAllowEnteringBeforeHost, tvPersonalMeetingChangeCodeTitle, tvPersonalMeetingCode, tvPersonalMeetingCodeTitle, tvPersonalMeetingEnableWaitingRoom, tvPersonalMeetingMembershipLimit, tvPersonalMeetingMembershipType, tvPersonalMeetingMuteOnJoin, tvPersonalMeetingMuteOnJoinType, tvPersonalMeetingPassword, tvPersonalMeetingQrCodeText, tvPersonalMeetingWatermark, vGroupWeWorkHosts);
    }
    // Reached only by a break; getResourceName turns the stored id into its resource name for the
    // message. No partial binding is returned, though the views found so far stay in the
    // hierarchy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
