/*
 * Maps the person assistant settings layout onto typed fields for seven children under a
 * LinearLayout root. inflate turns the layout resource into views and passes the root to bind.
 * bind resolves each child by id and builds the binding only when all seven are found; otherwise
 * it throws and names the first absent id. The ids come from three R classes, the one imported
 * here and two written out in full. Each id must match what the layout declares, or the lookup
 * returns null.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drarezo.session.widget.SettingOptionTextView;
import com.branoro.wrap.R;

public final class PSessionActivityPersonAssistantSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView sendMessage;

  /**
   * A custom SettingOptionTextView; bind casts the found view to this class, so the layout must
   * declare that type under this id.
   */
  @NonNull
  public final SettingOptionTextView setting;

  /**
   * A platform Switch, not the AppCompat or Material variant; bind's cast requires the layout to
   * use the same class.
   */
  @NonNull
  public final Switch stickySwitch;

  public PSessionActivityPersonAssistantSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrow, @NonNull ImageView avatar, @NonNull TextView description,
      @NonNull TextView name, @NonNull TextView sendMessage,
      @NonNull SettingOptionTextView setting, @NonNull Switch stickySwitch) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.avatar = avatar;
    this.description = description;
    this.name = name;
    this.sendMessage = sendMessage;
    this.setting = setting;
    this.stickySwitch = stickySwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionActivityPersonAssistantSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionActivityPersonAssistantSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and false keeps the root detached until addView
    // runs. attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_activity_person_assistant_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionActivityPersonAssistantSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Lookups run in field order. A break skips the constructor and lands at the throw, with id
    // set to the view that was just searched.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = (ImageView) rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = (ImageView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      // This id and the three after the name lookup come from a different R class than arrow,
      // avatar and name_tv.
      id = com.longi.meixin.product.R.id.description_tv;
      TextView description = (TextView) rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = com.longi.meixin.product.R.id.person_assistant_send_msg;
      TextView sendMessage = (TextView) rootView.findViewById(id);
      if (sendMessage == null) {
        break missingId;
      }

      id = com.longi.meixin.product.R.id.person_assistant_setting;
      SettingOptionTextView setting = (SettingOptionTextView) rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }

      id = com.longi.meixin.product.R.id.sticky_switch;
      Switch stickySwitch = (Switch) rootView.findViewById(id);
      if (stickySwitch == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type throws
      // ClassCastException instead of the missing-view error.
      return new PSessionActivityPersonAssistantSettingBinding((LinearLayout) rootView, arrow, avatar,
          description, name, sendMessage, setting, stickySwitch);
    }
    // getResourceName gives the package:id/entry form. For example, if sticky_switch is missing
    // after the other six children are found, the message ends in id/sticky_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
