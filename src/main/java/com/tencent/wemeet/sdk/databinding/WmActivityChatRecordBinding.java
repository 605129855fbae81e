/*
 * Binds the chat record layout, whose root is a ChatRecordView, to ViewBinding; the root is the
 * only view it references. inflate creates the tree and bind casts it.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.premeeting.chat.ChatRecordView;

public final class WmActivityChatRecordBinding implements ViewBinding {
  @NonNull
  public final ChatRecordView rootView;

  /**
   * Refers to the same object as rootView; both are filled from one cast in bind.
   */
  @NonNull
  public final ChatRecordView chatRecordView;

  public WmActivityChatRecordBinding(@NonNull ChatRecordView rootView,
      @NonNull ChatRecordView chatRecordView) {
    this.rootView = rootView;
    this.chatRecordView = chatRecordView;
  }

  @Override
  @NonNull
  public ChatRecordView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityChatRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityChatRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it supplies layout parameters only. If attachToParent is true and
    // parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.wm_activity_chat_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityChatRecordBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast comes after the null check, so a root of the wrong class gives ClassCastException
    // rather than a null failure.
    ChatRecordView chatRecordView = (ChatRecordView) rootView;

    return new WmActivityChatRecordBinding((ChatRecordView) rootView, chatRecordView);
  }
}
