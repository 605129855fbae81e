/*
 * Binds the chat settings layout, whose root is a ConstraintLayout, to typed references for a back
 * area, a close icon, a title text and a title block. inflate builds the tree from the layout
 * resource and passes its root to bind. bind looks up the four children by id in a fixed order and
 * returns a holder, or throws with the resource name of the first view it cannot find.
 */
package com.tencent.wemeet.module.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.settings.R;
import com.tencent.wemeet.module.settings.R.ViewIds;

public final class WmSettingsActivityChatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView settingTitle;

  @NonNull
  public final RelativeLayout titleBlock;

  public WmSettingsActivityChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout back, @NonNull ImageView close, @NonNull TextView settingTitle,
      @NonNull RelativeLayout titleBlock) {
    this.rootView = rootView;
    this.back = back;
    this.close = close;
    this.settingTitle = settingTitle;
    this.titleBlock = titleBlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmSettingsActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmSettingsActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is attached below when attachToParent
    // is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_settings_activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmSettingsActivityChatBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the exception after the block names the view that failed.
    int id;
    missingId: {
      id = ViewIds.back;
      LinearLayout back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = ViewIds.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      // The layout ids here are snake case (setting_title, title_block), while the fields are
      // camel case.
      id = ViewIds.setting_title;
      TextView settingTitle = rootView.findViewById(id);
      if (settingTitle == null) {
        break missingId;
      }

      id = ViewIds.title_block;
      RelativeLayout titleBlock = rootView.findViewById(id);
      if (titleBlock == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after all four lookups, so a missing child is reported
      // before a wrong root type would be.
      return new WmSettingsActivityChatBinding((ConstraintLayout) rootView, back, close,
          settingTitle, titleBlock);
    }
    // Builds the message from the resource name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
