/*
 * Binds the wm_item_chat_inputmore_action layout, a RelativeLayout root with one image and one
 * text view, to typed fields. The inflate overloads parse the layout and call bind. bind looks up
 * both children by id and throws a NullPointerException naming the first one missing.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmItemChatInputmoreActionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  public WmItemChatInputmoreActionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemChatInputmoreActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemChatInputmoreActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false, so root rather than parent is what bind receives. Attaching is done
    // by addView only when asked.
    View root = inflater.inflate(R.layout.wm_item_chat_inputmore_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemChatInputmoreActionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the exception below can name the missing view.
    int id;
    // Checks imageView before textView; if both are absent, only imageView's id is reported.
    missingId: {
      id = R.ViewIds.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.ViewIds.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout; another root type fails this cast.
      return new WmItemChatInputmoreActionBinding((RelativeLayout) rootView, imageView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
