/*
 * Binds the wm_item_live_player_land_chat layout, a LinearLayout holding one landChatContent text
 * view, to typed fields. Both inflate overloads lead to bind, which finds that text view by id.
 * bind throws a NullPointerException with the id's resource name when the view is missing.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmItemLivePlayerLandChatBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView landChatContent;

  public WmItemLivePlayerLandChatBinding(@NonNull LinearLayout rootView,
      @NonNull TextView landChatContent) {
    this.rootView = rootView;
    this.landChatContent = landChatContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemLivePlayerLandChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemLivePlayerLandChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, which keeps root as the value passed to bind.
    // Attachment is left to the addView call below.
    View root = inflater.inflate(R.layout.wm_item_live_player_land_chat, parent, false);
    // Calls addView on parent unchecked, so a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemLivePlayerLandChatBinding bind(@NonNull View rootView) {
    // id holds the looked-up view id so the exception below can name the missing view.
    int id;
    // The only lookup, so a missing view always reports landChatContent's id.
    missingId: {
      id = R.ViewIds.landChatContent;
      TextView landChatContent = rootView.findViewById(id);
      if (landChatContent == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a LinearLayout.
      return new WmItemLivePlayerLandChatBinding((LinearLayout) rootView, landChatContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
