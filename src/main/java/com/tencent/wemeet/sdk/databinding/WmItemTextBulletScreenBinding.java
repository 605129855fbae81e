/*
 * Inflates or wraps a text row whose LinearLayout root holds a LinearLayout sender container, a
 * content text and a sender text. inflate creates the tree and passes its root to bind. bind
 * checks senderLL, tvAllContent and tvSender in that order and throws naming the first one absent;
 * otherwise it builds the holder.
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
import com.tencent.wemeet.sdk.R.ViewIds;

public final class WmItemTextBulletScreenBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout senderLL;

  @NonNull
  public final TextView tvAllContent;

  @NonNull
  public final TextView tvSender;

  public WmItemTextBulletScreenBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout senderLL, @NonNull TextView tvAllContent, @NonNull TextView tvSender) {
    this.rootView = rootView;
    this.senderLL = senderLL;
    this.tvAllContent = tvAllContent;
    this.tvSender = tvSender;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemTextBulletScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemTextBulletScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; the following addView attaches the row,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wm_item_text_bullet_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemTextBulletScreenBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so with senderLL found and tvAllContent missing it stays
    // ViewIds.tvAllContent at the break, and tvSender is never looked up.
    missingId: {
      id = ViewIds.senderLL;
      LinearLayout senderLL = (LinearLayout) rootView.findViewById(id);
      if (senderLL == null) {
        break missingId;
      }

      id = ViewIds.tvAllContent;
      TextView tvAllContent = (TextView) rootView.findViewById(id);
      if (tvAllContent == null) {
        break missingId;
      }

      id = ViewIds.tvSender;
      TextView tvSender = (TextView) rootView.findViewById(id);
      if (tvSender == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all three children were found; another
      // root type throws ClassCastException.
      return new WmItemTextBulletScreenBinding((LinearLayout) rootView, senderLL, tvAllContent,
          tvSender);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
