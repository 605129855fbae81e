/*
 * Gives typed access to the views of the chatting menu list item layout. Both inflate overloads
 * end in bind, and bind can also be called on a view inflated elsewhere. It takes the root itself
 * as the item container and looks up the one text view by ID. If that view is absent it throws, so
 * a mismatched layout fails at bind time rather than at first use.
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

public final class WmChattingMenuListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout chattingMenuListItem;

  @NonNull
  public final TextView chattingMenuListItemTv;

  public WmChattingMenuListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chattingMenuListItem, @NonNull TextView chattingMenuListItemTv) {
    this.rootView = rootView;
    this.chattingMenuListItem = chattingMenuListItem;
    this.chattingMenuListItemTv = chattingMenuListItemTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmChattingMenuListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmChattingMenuListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here, so parent only supplies layout parameters. The view is added
    // by hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.wm_chatting_menu_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmChattingMenuListItemBinding bind(@NonNull View rootView) {
    // The root doubles as the item container, so rootView and chattingMenuListItem end up as the
    // same object.
    LinearLayout chattingMenuListItem = (LinearLayout) rootView;
    TextView chattingMenuListItemTv = rootView.findViewById(R.ViewIds.chattingMenuListItemTv);
    if (chattingMenuListItemTv == null) {
      String missingId = rootView.getResources().getResourceName(R.ViewIds.chattingMenuListItemTv);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new WmChattingMenuListItemBinding((LinearLayout) rootView, chattingMenuListItem,
        chattingMenuListItemTv);
  }
}
