/*
 * Binds the vote toolbar item layout under a VoteIconView root: it inflates the layout, optionally
 * attaches it to a parent, then resolves five required children, two image views and three text
 * views. bind checks the children in a fixed order and stops at the first absent one, reporting
 * only that one's resource name. For example, a layout missing both nameTV and unReadCount reports
 * only nameTV.
 */
package com.tencent.wemeet.module.vote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.vote.R;
import com.tencent.wemeet.module.vote.view.VoteIconView;

public final class WmVoteToolbarItemViewBinding implements ViewBinding {
  @NonNull
  public final VoteIconView rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView limitFreeTv;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final ImageView newIcon;

  @NonNull
  public final TextView unReadCount;

  public WmVoteToolbarItemViewBinding(@NonNull VoteIconView rootView, @NonNull ImageView iv,
      @NonNull TextView limitFreeTv, @NonNull TextView nameTV, @NonNull ImageView newIcon,
      @NonNull TextView unReadCount) {
    this.rootView = rootView;
    this.iv = iv;
    this.limitFreeTv = limitFreeTv;
    this.nameTV = nameTV;
    this.newIcon = newIcon;
    this.unReadCount = unReadCount;
  }

  @Override
  @NonNull
  public VoteIconView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmVoteToolbarItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmVoteToolbarItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_vote_toolbar_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmVoteToolbarItemViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id is assigned
    // before each findViewById, so at the break it holds the id of the view that was just not
    // found.
    missingId: {
      id = com.tencent.wemeet.module.vote.R.ViewIds.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = com.tencent.wemeet.module.vote.R.ViewIds.limitFreeTv;
      TextView limitFreeTv = rootView.findViewById(id);
      if (limitFreeTv == null) {
        break missingId;
      }

      id = com.tencent.wemeet.module.vote.R.ViewIds.nameTV;
      TextView nameTV = rootView.findViewById(id);
      if (nameTV == null) {
        break missingId;
      }

      id = com.tencent.wemeet.module.vote.R.ViewIds.newIcon;
      ImageView newIcon = rootView.findViewById(id);
      if (newIcon == null) {
        break missingId;
      }

      id = com.tencent.wemeet.module.vote.R.ViewIds.unReadCount;
      TextView unReadCount = rootView.findViewById(id);
      if (unReadCount == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The root cast throws ClassCastException if
      // the layout's root is not a VoteIconView.
      return new WmVoteToolbarItemViewBinding((VoteIconView) rootView, iv, limitFreeTv, nameTV,
          newIcon, unReadCount);
    }
    // Reports the resource name of the first view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying the resource name rather than the
    // bare integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
