/*
 * Binds a chat record item: a header view, an unexpanded stub for the item's content, and the
 * item's root LinearLayout exposed a second time as the message parent. Callers inflate through
 * either inflate method or bind an existing view, and both paths end in bind. bind requires the
 * header and the stub to be present and throws with the missing resource's name if one is not.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.premeeting.chat.ChatItemHeaderView;

public final class WmChatRecordItemContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ChatItemHeaderView itemHeader;

  /**
   * Refers to the same object as rootView, since bind assigns the root to both fields.
   */
  @NonNull
  public final LinearLayout lnMessageParent;

  /**
   * Held as an unexpanded ViewStub; this binding never inflates it, so the content that replaces
   * it is left to callers.
   */
  @NonNull
  public final ViewStub stubContent;

  public WmChatRecordItemContainerBinding(@NonNull LinearLayout rootView,
      @NonNull ChatItemHeaderView itemHeader, @NonNull LinearLayout lnMessageParent,
      @NonNull ViewStub stubContent) {
    this.rootView = rootView;
    this.itemHeader = itemHeader;
    this.lnMessageParent = lnMessageParent;
    this.stubContent = stubContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmChatRecordItemContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmChatRecordItemContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so the root receives parent's layout params without being added;
    // adding is done below only when asked.
    View root = inflater.inflate(R.layout.wm_chat_record_item_container, parent, false);
    // attachToParent set to true needs a non-null parent because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmChatRecordItemContainerBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it naming the first required view that
    // was not found.
    missingId: {
      id = R.ViewIds.itemHeader;
      ChatItemHeaderView itemHeader = (ChatItemHeaderView) rootView.findViewById(id);
      if (itemHeader == null) {
        break missingId;
      }

      // The root layout itself is the message parent.
      LinearLayout lnMessageParent = (LinearLayout) rootView;

      id = R.ViewIds.stubContent;
      ViewStub stubContent = (ViewStub) rootView.findViewById(id);
      if (stubContent == null) {
        break missingId;
      }

      // The root is cast to LinearLayout both for rootView and, above, for lnMessageParent, so a
      // root of any other type fails with a ClassCastException rather than the missing-view
      // exception.
      return new WmChatRecordItemContainerBinding((LinearLayout) rootView, itemHeader, lnMessageParent,
          stubContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
