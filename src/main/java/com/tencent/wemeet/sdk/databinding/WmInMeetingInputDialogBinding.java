/*
 * Wraps the views of the wm_in_meeting_input_dialog layout so callers reach them through typed
 * fields instead of repeated lookups. Both inflate overloads create the layout and hand its root
 * to bind, which finds each child by id under that root, checks the required ones and builds the
 * binding through the constructor. Three children, the two password icons and the parameters
 * title, may be absent and stay null. Any other missing child stops bind with a
 * NullPointerException naming the first one found missing in lookup order.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.R.ViewIds;
import com.tencent.wemeet.sdk.uikit.wmswitch.WmSwitchView;

public final class WmInMeetingInputDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomGroup;

  /**
   * Null when the inflated layout has no view with this id; bind does not check it, so callers
   * must test it before use.
   */
  @Nullable
  public final ImageView btnClearPassword;

  @NonNull
  public final TextView btnNegative;

  @NonNull
  public final TextView btnPositive;

  /**
   * Can be null for the same reason as btnClearPassword.
   */
  @Nullable
  public final ImageView btnShowPassword;

  @NonNull
  public final ConstraintLayout cbGroup;

  @NonNull
  public final LinearLayout etGroup;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final WmSwitchView meetingCamera;

  @NonNull
  public final WmSwitchView meetingMic;

  @NonNull
  public final WmSwitchView meetingSpeaker;

  @NonNull
  public final LinearLayout secondaryLayout;

  /**
   * Can be null; bind passes along whatever the lookup returns.
   */
  @Nullable
  public final TextView tvJoinMeetingParamsTitle;

  @NonNull
  public final TextView tvLoginToJoinMeeting;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the given references as they are, with no checks of its own; bind is the path that
   * enforces which views must be present.
   */
  public WmInMeetingInputDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomGroup, @Nullable ImageView btnClearPassword,
      @NonNull TextView btnNegative, @NonNull TextView btnPositive,
      @Nullable ImageView btnShowPassword, @NonNull ConstraintLayout cbGroup,
      @NonNull LinearLayout etGroup, @NonNull EditText etNickname, @NonNull EditText etPassword,
      @NonNull WmSwitchView meetingCamera, @NonNull WmSwitchView meetingMic,
      @NonNull WmSwitchView meetingSpeaker, @NonNull LinearLayout secondaryLayout,
      @Nullable TextView tvJoinMeetingParamsTitle, @NonNull TextView tvLoginToJoinMeeting,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomGroup = bottomGroup;
    this.btnClearPassword = btnClearPassword;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.btnShowPassword = btnShowPassword;
    this.cbGroup = cbGroup;
    this.etGroup = etGroup;
    this.etNickname = etNickname;
    this.etPassword = etPassword;
    this.meetingCamera = meetingCamera;
    this.meetingMic = meetingMic;
    this.meetingSpeaker = meetingSpeaker;
    this.secondaryLayout = secondaryLayout;
    this.tvJoinMeetingParamsTitle = tvJoinMeetingParamsTitle;
    this.tvLoginToJoinMeeting = tvLoginToJoinMeeting;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmInMeetingInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmInMeetingInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false; a non-null parent still lets the inflater build
    // layout params for the root, while attaching is done separately below so bind always gets the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.wm_in_meeting_input_dialog, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmInMeetingInputDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id is set before each lookup so that, after a break, it still names the view that was
      // not found; for example if bottomGroup is found but btnNegative is not, id holds
      // ViewIds.btnNegative when control leaves the block.
      id = ViewIds.bottomGroup;
      LinearLayout bottomGroup = rootView.findViewById(id);
      if (bottomGroup == null) {
        break missingId;
      }

      // Optional view: no null check, so a layout without it still binds.
      id = ViewIds.btnClearPassword;
      ImageView btnClearPassword = rootView.findViewById(id);

      id = ViewIds.btnNegative;
      TextView btnNegative = rootView.findViewById(id);
      if (btnNegative == null) {
        break missingId;
      }

      id = ViewIds.btnPositive;
      TextView btnPositive = rootView.findViewById(id);
      if (btnPositive == null) {
        break missingId;
      }

      id = ViewIds.btnShowPassword;
      ImageView btnShowPassword = rootView.findViewById(id);

      id = ViewIds.cbGroup;
      ConstraintLayout cbGroup = rootView.findViewById(id);
      if (cbGroup == null) {
        break missingId;
      }

      id = ViewIds.etGroup;
      LinearLayout etGroup = rootView.findViewById(id);
      if (etGroup == null) {
        break missingId;
      }

      id = ViewIds.etNickname;
      EditText etNickname = rootView.findViewById(id);
      if (etNickname == null) {
        break missingId;
      }

      id = ViewIds.etPassword;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = ViewIds.meetingCamera;
      WmSwitchView meetingCamera = rootView.findViewById(id);
      if (meetingCamera == null) {
        break missingId;
      }

      id = ViewIds.meetingMic;
      WmSwitchView meetingMic = rootView.findViewById(id);
      if (meetingMic == null) {
        break missingId;
      }

      id = ViewIds.meetingSpeaker;
      WmSwitchView meetingSpeaker = rootView.findViewById(id);
      if (meetingSpeaker == null) {
        break missingId;
      }

      id = ViewIds.secondaryLayout;
      LinearLayout secondaryLayout = rootView.findViewById(id);
      if (secondaryLayout == null) {
        break missingId;
      }

      id = ViewIds.tvJoinMeetingParamsTitle;
      TextView tvJoinMeetingParamsTitle = rootView.findViewById(id);

      id = ViewIds.tvLoginToJoinMeeting;
      TextView tvLoginToJoinMeeting = rootView.findViewById(id);
      if (tvLoginToJoinMeeting == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every required lookup succeeded; the cast fails with ClassCastException if the root given
      // to bind is not a ConstraintLayout.
      return new WmInMeetingInputDialogBinding((ConstraintLayout) rootView, bottomGroup,
          btnClearPassword, btnNegative, btnPositive, btnShowPassword, cbGroup, etGroup, etNickname,
          etPassword, meetingCamera, meetingMic, meetingSpeaker, secondaryLayout,
          tvJoinMeetingParamsTitle, tvLoginToJoinMeeting, tvTitle);
    }
    // Converts the failing numeric id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
