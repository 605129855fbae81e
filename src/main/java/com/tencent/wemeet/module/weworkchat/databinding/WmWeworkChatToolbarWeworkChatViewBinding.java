/*
 * View binding for the WeCom chat toolbar layout: inflate builds the layout and hands its root to
 * bind, which finds the required nameTV child and wraps both. bind fails if the child is missing
 * or the root is not a WeworkChatIconView.
 */
package com.tencent.wemeet.module.weworkchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.weworkchat.R;
import com.tencent.wemeet.module.weworkchat.view.WeworkChatIconView;

/**
 * The layout's root is the WeCom chat toolbar item itself, so rootView is the WeworkChatIconView that binds it.
 */
public final class WmWeworkChatToolbarWeworkChatViewBinding implements ViewBinding {
  @NonNull
  public final WeworkChatIconView rootView;

  @NonNull
  public final TextView nameTV;

  public WmWeworkChatToolbarWeworkChatViewBinding(@NonNull WeworkChatIconView rootView, @NonNull TextView nameTV) {
    this.rootView = rootView;
    this.nameTV = nameTV;
  }

  @Override
  @NonNull
  public WeworkChatIconView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmWeworkChatToolbarWeworkChatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmWeworkChatToolbarWeworkChatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the layout's own root, not the
    // parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.wm_wework_chat_toolbar_wework_chat_view, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmWeworkChatToolbarWeworkChatViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a missing view break to the error path below instead of returning.
    missingId: {
      id = R.id.nameTV;
      TextView nameTV = (TextView) rootView.findViewById(id);
      if (nameTV == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a WeworkChatIconView.
      return new WmWeworkChatToolbarWeworkChatViewBinding((WeworkChatIconView) rootView, nameTV);
    }
    // Reports the missing view by its resource name rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
