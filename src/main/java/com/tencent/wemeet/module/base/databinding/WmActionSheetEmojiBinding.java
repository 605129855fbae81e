/*
 * Binds the emoji action sheet layout, whose one required child is an EmojiActionSheetListView
 * found by id and stored beside the RelativeLayout root; inflate delegates to bind, which throws a
 * NullPointerException naming that id when the list is missing.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.EmojiActionSheetListView;

public final class WmActionSheetEmojiBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EmojiActionSheetListView bulletListView;

  public WmActionSheetEmojiBinding(@NonNull RelativeLayout rootView,
      @NonNull EmojiActionSheetListView bulletListView) {
    this.rootView = rootView;
    this.bulletListView = bulletListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActionSheetEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActionSheetEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by addView only when requested, so a null parent works unless
    // attachToParent is true.
    View root = inflater.inflate(R.layout.wm_action_sheet_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActionSheetEmojiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bullet_list_view;
      // findViewById returns the view cast to the local's type, so a view of another class under
      // this id throws ClassCastException.
      EmojiActionSheetListView bulletListView = rootView.findViewById(id);
      if (bulletListView == null) {
        break missingId;
      }

      return new WmActionSheetEmojiBinding((RelativeLayout) rootView, bulletListView);
    }
    // Reached only when the list lookup failed, so the name is always that of bullet_list_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
