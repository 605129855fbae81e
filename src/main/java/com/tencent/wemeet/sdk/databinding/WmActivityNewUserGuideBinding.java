/*
 * Binds the new-user-guide layout, whose root is itself a NewUserGuideView. bind finds the skip
 * button, the page indicator and the guide list by id beneath the root and casts the root, and
 * both inflate forms end in bind. The root is stored twice, in rootView_ and in rootView, and
 * getRoot returns rootView_.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.base.widget.PageIndicatorDotView;
import com.tencent.wemeet.sdk.splash.NewUserGuideRecycleView;
import com.tencent.wemeet.sdk.splash.NewUserGuideView;

public final class WmActivityNewUserGuideBinding implements ViewBinding {
  @NonNull
  public final NewUserGuideView rootView_;

  @NonNull
  public final Button btnSkip;

  @NonNull
  public final PageIndicatorDotView pageDotView;

  /**
   * Holds the same object as rootView_, because bind passes the one cast root into both
   * constructor slots.
   */
  @NonNull
  public final NewUserGuideView rootView;

  @NonNull
  public final NewUserGuideRecycleView userGuideList;

  public WmActivityNewUserGuideBinding(@NonNull NewUserGuideView rootView_,
      @NonNull Button btnSkip, @NonNull PageIndicatorDotView pageDotView,
      @NonNull NewUserGuideView rootView, @NonNull NewUserGuideRecycleView userGuideList) {
    this.rootView_ = rootView_;
    this.btnSkip = btnSkip;
    this.pageDotView = pageDotView;
    this.rootView = rootView;
    this.userGuideList = userGuideList;
  }

  /**
   * Returns rootView_, which is the same instance as the rootView field, so either field can be
   * used.
   */
  @Override
  @NonNull
  public NewUserGuideView getRoot() {
    return rootView_;
  }

  @NonNull
  public static WmActivityNewUserGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityNewUserGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind receives it directly. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.wm_activity_new_user_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityNewUserGuideBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing ends the block with its id.
    int id;
    missingId: {
      id = R.ViewIds.btnSkip;
      Button btnSkip = rootView.findViewById(id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.ViewIds.pageDotView;
      PageIndicatorDotView pageDotView = rootView.findViewById(id);
      if (pageDotView == null) {
        break missingId;
      }

      // The cast sits between lookups. If the root is not a NewUserGuideView, a ClassCastException
      // is thrown after btnSkip and pageDotView are found but before userGuideList is checked.
      NewUserGuideView rootView_ = (NewUserGuideView) rootView;

      id = R.ViewIds.userGuideList;
      NewUserGuideRecycleView userGuideList = rootView.findViewById(id);
      if (userGuideList == null) {
        break missingId;
      }

      // Argument order matters: the first slot fills rootView_ and the fourth fills rootView, and
      // here both receive the same root.
      return new WmActivityNewUserGuideBinding((NewUserGuideView) rootView, btnSkip, pageDotView,
          rootView_, userGuideList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
