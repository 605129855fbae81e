/*
 * Binds the text part of a chat record item, a LinearLayout root holding one message text view.
 * Both inflate methods end in bind, which requires that text view and throws with its resource
 * name if it is absent.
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

public final class WmChatRecordItemPartMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvMsgText;

  public WmChatRecordItemPartMessageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvMsgText) {
    this.rootView = rootView;
    this.tvMsgText = tvMsgText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmChatRecordItemPartMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without container layout params, by passing a null parent and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmChatRecordItemPartMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false during inflation so that parent only supplies layout params; addView
    // below attaches the root when requested.
    View root = inflater.inflate(R.layout.wm_chat_record_item_part_message, parent, false);
    // When attachToParent is true a non-null parent is required because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmChatRecordItemPartMessageBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the text view's id, which the code after the
    // block reports.
    missingId: {
      id = R.ViewIds.tv_msg_text;
      TextView tvMsgText = (TextView) rootView.findViewById(id);
      if (tvMsgText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails with a ClassCastException here.
      return new WmChatRecordItemPartMessageBinding((LinearLayout) rootView, tvMsgText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
