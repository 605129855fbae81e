/*
 * Binds the wm_view_in_search_result layout to a search bar, its back and cancel controls, a
 * keyword ResetableEditText and an InMeetingSearchResultView. inflate needs a parent, attaches the
 * layout's views into it and binds the parent itself, so every field is found by searching the
 * caller's container. bind checks five ids in the order back, bar, result, cancel, keyword. The
 * first absent one ends the block and is reported by its resource name.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.base.widget.ResetableEditText;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingSearchResultView;

public final class WmViewInSearchResultBinding implements ViewBinding {
  /**
   * After inflate this is the parent that was passed in; after a direct call to bind it is
   * whatever view was given.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView subsearchSearchBack;

  @NonNull
  public final LinearLayout subsearchSearchBar;

  /**
   * A custom view class, so the view under this id must be an InMeetingSearchResultView or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final InMeetingSearchResultView subsearchSearchresult;

  @NonNull
  public final TextView subsearchUserSearchCancel;

  @NonNull
  public final ResetableEditText subsearchUserSearchKeyword;

  public WmViewInSearchResultBinding(@NonNull View rootView,
      @NonNull ImageView subsearchSearchBack, @NonNull LinearLayout subsearchSearchBar,
      @NonNull InMeetingSearchResultView subsearchSearchresult,
      @NonNull TextView subsearchUserSearchCancel,
      @NonNull ResetableEditText subsearchUserSearchKeyword) {
    this.rootView = rootView;
    this.subsearchSearchBack = subsearchSearchBack;
    this.subsearchSearchBar = subsearchSearchBar;
    this.subsearchSearchresult = subsearchSearchresult;
    this.subsearchUserSearchCancel = subsearchUserSearchCancel;
    this.subsearchUserSearchKeyword = subsearchUserSearchKeyword;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewInSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent because the parent is non-null and no attach flag is given. The returned
    // view is ignored, and bind works on parent directly.
    inflater.inflate(R.layout.wm_view_in_search_result, parent);
    return bind(parent);
  }

  @NonNull
  public static WmViewInSearchResultBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, id holds its resource id.
    int id;
    missingId: {
      id = R.id.subsearchSearchBack;
      ImageView subsearchSearchBack = rootView.findViewById(id);
      if (subsearchSearchBack == null) {
        break missingId;
      }

      id = R.id.subsearchSearchBar;
      LinearLayout subsearchSearchBar = rootView.findViewById(id);
      if (subsearchSearchBar == null) {
        break missingId;
      }

      id = R.id.subsearchSearchresult;
      InMeetingSearchResultView subsearchSearchresult = rootView.findViewById(id);
      if (subsearchSearchresult == null) {
        break missingId;
      }

      id = R.id.subsearchUserSearchCancel;
      TextView subsearchUserSearchCancel = rootView.findViewById(id);
      if (subsearchUserSearchCancel == null) {
        break missingId;
      }

      id = R.id.subsearchUserSearchKeyword;
      ResetableEditText subsearchUserSearchKeyword = rootView.findViewById(id);
      if (subsearchUserSearchKeyword == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view. rootView is passed through uncast, so any
      // View type works as the root.
      return new WmViewInSearchResultBinding(rootView, subsearchSearchBack, subsearchSearchBar,
          subsearchSearchresult, subsearchUserSearchCancel, subsearchUserSearchKeyword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
