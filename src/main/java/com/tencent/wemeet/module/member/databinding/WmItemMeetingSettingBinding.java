/*
 * Wraps a meeting-setting item layout whose root is a LinearLayout and gives typed access to its
 * constraint container, chat-mode view, check box and three text views. Callers either inflate the
 * layout or pass an already inflated view to bind, and both paths end in bind. bind looks up each
 * child by id and throws a NullPointerException naming the first one that is absent. The root view
 * is stored twice, once as rootView and once as itemMeetingSettingItem, because bind passes the
 * same cast root for both.
 */
package com.tencent.wemeet.module.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.member.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SettingChatModeView;

public final class WmItemMeetingSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout itemMeetingSettingItem;

  @NonNull
  public final SettingChatModeView settingChatModeDialogContainer;

  @NonNull
  public final CheckBox sw;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvChatMode;

  @NonNull
  public final TextView tvDesc;

  /**
   * Takes views that are already resolved and does no lookup of its own, so bind is the usual way
   * to build an instance.
   */
  public WmItemMeetingSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout container, @NonNull LinearLayout itemMeetingSettingItem,
      @NonNull SettingChatModeView settingChatModeDialogContainer, @NonNull CheckBox sw,
      @NonNull TextView title, @NonNull TextView tvChatMode, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.container = container;
    this.itemMeetingSettingItem = itemMeetingSettingItem;
    this.settingChatModeDialogContainer = settingChatModeDialogContainer;
    this.sw = sw;
    this.title = title;
    this.tvChatMode = tvChatMode;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemMeetingSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemMeetingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that parent only supplies layout parameters and the
    // returned view is the item's own root. Attaching is then done by hand, so bind never sees
    // parent; passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.wm_item_meeting_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemMeetingSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block to the error path, with id still set to the
    // view that was not found. Reaching the return means all of the lookups succeeded. For
    // example, if sw is absent, id equals R.ViewIds.sw and the message names that resource.
    missingId: {
      id = R.ViewIds.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // There is no lookup here because this item is the root itself. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout itemMeetingSettingItem = (LinearLayout) rootView;

      id = R.ViewIds.settingChatModeDialogContainer;
      SettingChatModeView settingChatModeDialogContainer = rootView.findViewById(id);
      if (settingChatModeDialogContainer == null) {
        break missingId;
      }

      id = R.ViewIds.sw;
      CheckBox sw = rootView.findViewById(id);
      if (sw == null) {
        break missingId;
      }

      id = R.ViewIds.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.ViewIds.tvChatMode;
      TextView tvChatMode = rootView.findViewById(id);
      if (tvChatMode == null) {
        break missingId;
      }

      id = R.ViewIds.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      return new WmItemMeetingSettingBinding((LinearLayout) rootView, container,
          itemMeetingSettingItem, settingChatModeDialogContainer, sw, title, tvChatMode, tvDesc);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
