/*
 * Binds the header row of a chat item, made up of five text labels covering the sender, the
 * receiver, a send-to label, a private-chat label and a time label. inflate adds the layout's
 * views directly to a required parent and then binds that parent. bind looks up each label in turn
 * and fails on the first one that is absent.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmChatItemHeaderBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate or the view given to bind; the labels below are its
   * descendants.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView privateChatLabel;

  @NonNull
  public final TextView receiverName;

  @NonNull
  public final TextView sendToLabel;

  @NonNull
  public final TextView senderName;

  @NonNull
  public final TextView timeLabel;

  public WmChatItemHeaderBinding(@NonNull View rootView, @NonNull TextView privateChatLabel,
      @NonNull TextView receiverName, @NonNull TextView sendToLabel, @NonNull TextView senderName,
      @NonNull TextView timeLabel) {
    this.rootView = rootView;
    this.privateChatLabel = privateChatLabel;
    this.receiverName = receiverName;
    this.sendToLabel = sendToLabel;
    this.senderName = senderName;
    this.timeLabel = timeLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmChatItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime, so the null parent is rejected here with an
    // exception naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater attaches the inflated views to parent,
    // which is why bind is handed parent rather than the inflate result.
    inflater.inflate(R.layout.wm_chat_item_header, parent);
    return bind(parent);
  }

  @NonNull
  public static WmChatItemHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id still holding that lookup's resource id.
    missingId: {
      id = R.ViewIds.privateChatLabel;
      TextView privateChatLabel = (TextView) rootView.findViewById(id);
      if (privateChatLabel == null) {
        break missingId;
      }

      id = R.ViewIds.receiverName;
      TextView receiverName = (TextView) rootView.findViewById(id);
      if (receiverName == null) {
        break missingId;
      }

      id = R.ViewIds.sendToLabel;
      TextView sendToLabel = (TextView) rootView.findViewById(id);
      if (sendToLabel == null) {
        break missingId;
      }

      id = R.ViewIds.senderName;
      TextView senderName = (TextView) rootView.findViewById(id);
      if (senderName == null) {
        break missingId;
      }

      id = R.ViewIds.timeLabel;
      TextView timeLabel = (TextView) rootView.findViewById(id);
      if (timeLabel == null) {
        break missingId;
      }

      // Only reached when all five labels were found, so none of the binding's fields is null.
      return new WmChatItemHeaderBinding(rootView, privateChatLabel, receiverName, sendToLabel,
          senderName, timeLabel);
    }
    // If, for example, timeLabel were absent, id would hold its id here and the message would
    // carry its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
