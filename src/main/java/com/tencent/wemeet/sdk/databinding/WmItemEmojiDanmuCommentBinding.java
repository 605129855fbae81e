/*
 * Binds the wm_item_emoji_danmu_comment layout, a LinearLayout holding two image views and one
 * text view, to typed fields. Both inflate overloads end in bind, which finds the three children
 * by id in order. bind throws a NullPointerException naming the first id with no view, so a
 * binding returned by bind has all fields set.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmItemEmojiDanmuCommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmojiDanmu;

  @NonNull
  public final ImageView ivEmojiDanmuTwo;

  @NonNull
  public final TextView tvEmojiDanmu;

  public WmItemEmojiDanmuCommentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivEmojiDanmu, @NonNull ImageView ivEmojiDanmuTwo,
      @NonNull TextView tvEmojiDanmu) {
    this.rootView = rootView;
    this.ivEmojiDanmu = ivEmojiDanmu;
    this.ivEmojiDanmuTwo = ivEmojiDanmuTwo;
    this.tvEmojiDanmu = tvEmojiDanmu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemEmojiDanmuCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemEmojiDanmuCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets a given parent supply only layout params. The root itself
    // is then passed on to bind.
    View root = inflater.inflate(R.layout.wm_item_emoji_danmu_comment, parent, false);
    // parent must not be null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemEmojiDanmuCommentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the exception below can name the missing view.
    int id;
    // These ids use underscore names while the fields use camel case. A failure message therefore
    // shows the underscore resource name, such as the iv_emoji_danmu_two id when only the second
    // image view is missing.
    missingId: {
      id = R.ViewIds.iv_emoji_danmu;
      ImageView ivEmojiDanmu = rootView.findViewById(id);
      if (ivEmojiDanmu == null) {
        break missingId;
      }

      id = R.ViewIds.iv_emoji_danmu_two;
      ImageView ivEmojiDanmuTwo = rootView.findViewById(id);
      if (ivEmojiDanmuTwo == null) {
        break missingId;
      }

      id = R.ViewIds.tv_emoji_danmu;
      TextView tvEmojiDanmu = rootView.findViewById(id);
      if (tvEmojiDanmu == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so the layout must have a LinearLayout at its top.
      return new WmItemEmojiDanmuCommentBinding((LinearLayout) rootView, ivEmojiDanmu,
          ivEmojiDanmuTwo, tvEmojiDanmu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
