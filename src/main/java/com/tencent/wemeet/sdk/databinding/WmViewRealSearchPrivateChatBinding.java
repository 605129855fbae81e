/*
 * Binds the full private-chat search layout: a ConstraintLayout root holding a resettable search
 * field, a linear search bar container, a relative mask layout and a cancel text. Inflation goes
 * through the inflater and then bind, or bind is called on an existing tree. Bind looks up the
 * children in a fixed order, constructs the holder only when all four exist, and otherwise throws
 * naming the missing id.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.base.widget.ResetableEditText;

/**
 * Every field is final, so a binding always refers to the views found when it was built.
 */
public final class WmViewRealSearchPrivateChatBinding implements ViewBinding {
  /**
   * Filled by casting bind's argument, so the root must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ResetableEditText reSearchPrivateChat;

  @NonNull
  public final LinearLayout realSearchLayout;

  /**
   * Typed as RelativeLayout; a view of another class under searchMask makes the assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout searchMask;

  @NonNull
  public final TextView tvCancelSearchPrivateChat;

  public WmViewRealSearchPrivateChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ResetableEditText reSearchPrivateChat, @NonNull LinearLayout realSearchLayout,
      @NonNull RelativeLayout searchMask, @NonNull TextView tvCancelSearchPrivateChat) {
    this.rootView = rootView;
    this.reSearchPrivateChat = reSearchPrivateChat;
    this.realSearchLayout = realSearchLayout;
    this.searchMask = searchMask;
    this.tvCancelSearchPrivateChat = tvCancelSearchPrivateChat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewRealSearchPrivateChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the result detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmViewRealSearchPrivateChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the return value is the layout root. Parent, if present, only shapes its
    // layout parameters.
    View root = inflater.inflate(R.layout.wm_view_real_search_private_chat, parent, false);
    // When true, parent must be non-null for addView to succeed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmViewRealSearchPrivateChatBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup for the failure message.
    int id;
    // All four lookups share one failure path: any break jumps past the return to the throw.
    missingId: {
      // The search field is checked first, then the bar container, the mask and the cancel text.
      // Only the first one absent is reported.
      id = R.ViewIds.reSearchPrivateChat;
      ResetableEditText reSearchPrivateChat = rootView.findViewById(id);
      if (reSearchPrivateChat == null) {
        break missingId;
      }

      id = R.ViewIds.realSearchLayout;
      LinearLayout realSearchLayout = rootView.findViewById(id);
      if (realSearchLayout == null) {
        break missingId;
      }

      id = R.ViewIds.searchMask;
      RelativeLayout searchMask = rootView.findViewById(id);
      if (searchMask == null) {
        break missingId;
      }

      id = R.ViewIds.tvCancelSearchPrivateChat;
      TextView tvCancelSearchPrivateChat = rootView.findViewById(id);
      if (tvCancelSearchPrivateChat == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views.
      return new WmViewRealSearchPrivateChatBinding((ConstraintLayout) rootView, reSearchPrivateChat,
          realSearchLayout, searchMask, tvCancelSearchPrivateChat);
    }
    // Converts the id left by the failing lookup into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
