/*
 * Binds a chat record tip whose whole layout is a single TextView, so the root and lnMessageParent
 * are the same view. Both inflate methods end in bind, which performs no lookups and only checks
 * for null and casts the root.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmChatRecordItemTipBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  /**
   * Always the same object as rootView, because bind assigns the root to both fields.
   */
  @NonNull
  public final TextView lnMessageParent;

  public WmChatRecordItemTipBinding(@NonNull TextView rootView,
      @NonNull TextView lnMessageParent) {
    this.rootView = rootView;
    this.lnMessageParent = lnMessageParent;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmChatRecordItemTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the tip comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmChatRecordItemTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false during inflation so parent can supply layout params, and addView below
    // attaches only on request.
    View root = inflater.inflate(R.layout.wm_chat_record_item_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmChatRecordItemTipBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java and bind does no lookups, so without this check a binding
    // holding null fields would be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must itself be a TextView; any other view type fails here with a
    // ClassCastException.
    TextView lnMessageParent = (TextView) rootView;

    return new WmChatRecordItemTipBinding((TextView) rootView, lnMessageParent);
  }
}
