/*
 * Binds the wm_item_emoji_action_sheet layout, a LinearLayout root with one ImageView child, to
 * typed fields. inflate creates the tree and hands its root to bind, which throws a
 * NullPointerException naming iv_bubble_emoji if that child is absent.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmItemEmojiActionSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBubbleEmoji;

  public WmItemEmojiActionSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBubbleEmoji) {
    this.rootView = rootView;
    this.ivBubbleEmoji = ivBubbleEmoji;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemEmojiActionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemEmojiActionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_item_emoji_action_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemEmojiActionSheetBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      // The emoji bubble binding uses the same iv_bubble_emoji id, so both bindings expose that
      // child as ivBubbleEmoji.
      id = R.Id.iv_bubble_emoji;
      ImageView ivBubbleEmoji = rootView.findViewById(id);
      if (ivBubbleEmoji == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree whose root is of another type fails
      // with ClassCastException.
      return new WmItemEmojiActionSheetBinding((LinearLayout) rootView, ivBubbleEmoji);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
