/*
 * Inflates or wraps a row with an action text and a title text on a FrameLayout root, and keeps
 * typed references to all three views. Both inflate overloads end in bind, which finds each child
 * by id and stops at the first one absent. In that case it throws, naming the missing id;
 * otherwise it builds a holder whose fields are final and set once.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.R.ViewIds;

public final class WmItemMemberGroupTitleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final TextView title;

  public WmItemMemberGroupTitleBinding(@NonNull FrameLayout rootView, @NonNull TextView action,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.action = action;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemMemberGroupTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemMemberGroupTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use parent's layout params while
    // leaving attachment to the next step; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.wm_item_member_group_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemMemberGroupTitleBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last looked-up value, so a break leaves it at the missing child: with action
    // found and title absent, id equals ViewIds.title and the message names title.
    missingId: {
      id = ViewIds.action;
      TextView action = (TextView) rootView.findViewById(id);
      if (action == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new WmItemMemberGroupTitleBinding((FrameLayout) rootView, action, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
