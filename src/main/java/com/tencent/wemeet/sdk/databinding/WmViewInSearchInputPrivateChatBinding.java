/*
 * Binds the private-chat search input layout: a RelativeLayout holding a resettable edit text and
 * a cancel text view. The layout can be inflated detached, inflated and added to a parent, or
 * bound from an existing view. Every route passes through bind. Bind finds the edit text first and
 * then the cancel text, and throws naming whichever id it could not find.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.base.widget.ResetableEditText;

/**
 * All fields are final and non-null once constructed, because bind rejects any missing child
 * before calling the constructor.
 */
public final class WmViewInSearchInputPrivateChatBinding implements ViewBinding {
  /**
   * The root must be a RelativeLayout; bind casts to it when it constructs the holder.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ResetableEditText etFakeSearchInputUserSearchKeywordPrivateChat;

  @NonNull
  public final TextView tvSearchInputCancelPrivateChat;

  public WmViewInSearchInputPrivateChatBinding(@NonNull RelativeLayout rootView,
      @NonNull ResetableEditText etFakeSearchInputUserSearchKeywordPrivateChat,
      @NonNull TextView tvSearchInputCancelPrivateChat) {
    this.rootView = rootView;
    this.etFakeSearchInputUserSearchKeywordPrivateChat = etFakeSearchInputUserSearchKeywordPrivateChat;
    this.tvSearchInputCancelPrivateChat = tvSearchInputCancelPrivateChat;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewInSearchInputPrivateChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent. The caller attaches getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmViewInSearchInputPrivateChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater hands back the layout root itself. Parent only supplies layout
    // parameters here.
    View root = inflater.inflate(R.layout.wm_view_in_search_input_private_chat, parent, false);
    // A true attachToParent with a null parent fails in addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmViewInSearchInputPrivateChatBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and reaches the throw, with id left at the
    // failed lookup.
    missingId: {
      id = R.ViewIds.etFakeSearchInputUserSearchKeywordPrivateChat;
      // findViewById is generic, so if the view under this id is not a ResetableEditText, the
      // assignment throws ClassCastException.
      ResetableEditText etFakeSearchInputUserSearchKeywordPrivateChat = rootView.findViewById(id);
      if (etFakeSearchInputUserSearchKeywordPrivateChat == null) {
        break missingId;
      }

      id = R.ViewIds.tvSearchInputCancelPrivateChat;
      TextView tvSearchInputCancelPrivateChat = rootView.findViewById(id);
      if (tvSearchInputCancelPrivateChat == null) {
        break missingId;
      }

      return new WmViewInSearchInputPrivateChatBinding((RelativeLayout) rootView,
          etFakeSearchInputUserSearchKeywordPrivateChat, tvSearchInputCancelPrivateChat);
    }
    // Converts the failed id to its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
