/*
 * Binds the chat toolbar icon layout to typed fields: a ChatIconView root with an icon image, a
 * new-item image and three labels for the name, a limit-free text and the unread count. Inflating
 * the layout builds the tree and passes its root to bind. bind finds all five children by ID and
 * constructs the binding, or throws naming the first absent one.
 */
package com.tencent.wemeet.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.chat.R;
import com.tencent.wemeet.module.chat.view.ChatIconView;

public final class WmChatToolbarChatViewBinding implements ViewBinding {
  @NonNull
  public final ChatIconView rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView limitFreeTv;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final ImageView newIcon;

  @NonNull
  public final TextView unReadCount;

  public WmChatToolbarChatViewBinding(@NonNull ChatIconView rootView, @NonNull ImageView iv,
      @NonNull TextView limitFreeTv, @NonNull TextView nameTV, @NonNull ImageView newIcon,
      @NonNull TextView unReadCount) {
    this.rootView = rootView;
    this.iv = iv;
    this.limitFreeTv = limitFreeTv;
    this.nameTV = nameTV;
    this.newIcon = newIcon;
    this.unReadCount = unReadCount;
  }

  @Override
  @NonNull
  public ChatIconView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmChatToolbarChatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmChatToolbarChatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself because attachToRoot is false, and the parent only
    // contributes layout params. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.wm_chat_toolbar_chat_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmChatToolbarChatViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order iv, limitFreeTv, nameTV, newIcon, unReadCount. A null result breaks
    // out with id still set, so only the first missing ID is reported.
    missingId: {
      id = R.ViewIds.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.ViewIds.limitFreeTv;
      TextView limitFreeTv = rootView.findViewById(id);
      if (limitFreeTv == null) {
        break missingId;
      }

      id = R.ViewIds.nameTV;
      TextView nameTV = rootView.findViewById(id);
      if (nameTV == null) {
        break missingId;
      }

      id = R.ViewIds.newIcon;
      ImageView newIcon = rootView.findViewById(id);
      if (newIcon == null) {
        break missingId;
      }

      id = R.ViewIds.unReadCount;
      TextView unReadCount = rootView.findViewById(id);
      if (unReadCount == null) {
        break missingId;
      }

      // The root must be a ChatIconView or this cast throws after all children were found.
      return new WmChatToolbarChatViewBinding((ChatIconView) rootView, iv, limitFreeTv, nameTV,
          newIcon, unReadCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
