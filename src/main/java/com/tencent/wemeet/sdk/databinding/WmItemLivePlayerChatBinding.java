/*
 * Binds the wm_item_live_player_chat layout, a LinearLayout with a single chatContent text view,
 * to typed fields. The inflate overloads parse the layout and call bind. bind looks up the one
 * child and throws a NullPointerException with its resource name if it is absent.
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

public final class WmItemLivePlayerChatBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView chatContent;

  public WmItemLivePlayerChatBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chatContent) {
    this.rootView = rootView;
    this.chatContent = chatContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemLivePlayerChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemLivePlayerChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so root is the item itself and a given parent only contributes layout
    // params.
    View root = inflater.inflate(R.layout.wm_item_live_player_chat, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemLivePlayerChatBinding bind(@NonNull View rootView) {
    // id holds the looked-up view id so the exception below can name the missing view.
    int id;
    // With one lookup, a break here always reports chatContent's id.
    missingId: {
      id = R.ViewIds.chatContent;
      TextView chatContent = rootView.findViewById(id);
      if (chatContent == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast.
      return new WmItemLivePlayerChatBinding((LinearLayout) rootView, chatContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
