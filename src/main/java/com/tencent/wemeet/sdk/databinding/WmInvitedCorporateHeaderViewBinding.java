/*
 * Wraps the wm_invited_corporate_header_view layout, whose root must be a RelativeLayout, and
 * exposes its six child views as final fields. The one-argument inflate delegates with no parent
 * and no attaching. The three-argument form inflates a detached root, optionally adds it to
 * parent, and passes that root to bind. WmInvitedCorporateUserListViewBinding also calls bind
 * directly to wrap a header that is already inflated inside its own layout.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.R.ViewIds;

public final class WmInvitedCorporateHeaderViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final RelativeLayout layoutLeft;

  @NonNull
  public final FrameLayout leftContainer;

  @NonNull
  public final RelativeLayout middleContainer;

  @NonNull
  public final TextView tvMiddle;

  @NonNull
  public final TextView tvMiddleSub;

  public WmInvitedCorporateHeaderViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivLeft, @NonNull RelativeLayout layoutLeft,
      @NonNull FrameLayout leftContainer, @NonNull RelativeLayout middleContainer,
      @NonNull TextView tvMiddle, @NonNull TextView tvMiddleSub) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.layoutLeft = layoutLeft;
    this.leftContainer = leftContainer;
    this.middleContainer = middleContainer;
    this.tvMiddle = tvMiddle;
    this.tvMiddleSub = tvMiddleSub;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmInvitedCorporateHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into layout params, and the
    // result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmInvitedCorporateHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflated root itself is returned; parent, when
    // given, only supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.wm_invited_corporate_header_view, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so parent must then be non-null or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmInvitedCorporateHeaderViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = ViewIds.ivLeft;
      ImageView ivLeft = rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = ViewIds.layoutLeft;
      RelativeLayout layoutLeft = rootView.findViewById(id);
      if (layoutLeft == null) {
        break missingId;
      }

      id = ViewIds.leftContainer;
      FrameLayout leftContainer = rootView.findViewById(id);
      if (leftContainer == null) {
        break missingId;
      }

      id = ViewIds.middleContainer;
      RelativeLayout middleContainer = rootView.findViewById(id);
      if (middleContainer == null) {
        break missingId;
      }

      id = ViewIds.tvMiddle;
      TextView tvMiddle = rootView.findViewById(id);
      if (tvMiddle == null) {
        break missingId;
      }

      id = ViewIds.tvMiddleSub;
      TextView tvMiddleSub = rootView.findViewById(id);
      if (tvMiddleSub == null) {
        break missingId;
      }

      // The cast happens only after all six lookups succeed; a root that is not a RelativeLayout
      // throws ClassCastException rather than the missing-view exception.
      return new WmInvitedCorporateHeaderViewBinding((RelativeLayout) rootView, ivLeft, layoutLeft,
          leftContainer, middleContainer, tvMiddle, tvMiddleSub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
