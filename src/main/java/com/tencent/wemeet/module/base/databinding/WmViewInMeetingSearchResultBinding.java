/*
 * Binds the wm_view_in_meeting_search_result layout to a FrameLayout, a plain View and a text
 * view, named for the first search result, the result background and the no-result text. inflate
 * places the layout's views directly into a required parent and binds that parent, so rootView is
 * the caller's container rather than a view from the layout. bind checks the three ids in field
 * order and throws a NullPointerException naming the first one absent.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmViewInMeetingSearchResultBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout inMeetingSearchResultFirst;

  /**
   * Kept as a plain View, so without a cast only View methods are available on it.
   */
  @NonNull
  public final View userSearchResultBg;

  @NonNull
  public final TextView userSearchResultNone;

  public WmViewInMeetingSearchResultBinding(@NonNull View rootView,
      @NonNull FrameLayout inMeetingSearchResultFirst, @NonNull View userSearchResultBg,
      @NonNull TextView userSearchResultNone) {
    this.rootView = rootView;
    this.inMeetingSearchResultFirst = inMeetingSearchResultFirst;
    this.userSearchResultBg = userSearchResultBg;
    this.userSearchResultNone = userSearchResultNone;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewInMeetingSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This call attaches the layout to parent. Because bind then runs on parent, the ids are
    // searched across everything already inside it, not only the new views.
    inflater.inflate(R.layout.wm_view_in_meeting_search_result, parent);
    return bind(parent);
  }

  @NonNull
  public static WmViewInMeetingSearchResultBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, id holds its resource id.
    int id;
    missingId: {
      id = R.id.inMeetingSearchResultFirst;
      FrameLayout inMeetingSearchResultFirst = rootView.findViewById(id);
      if (inMeetingSearchResultFirst == null) {
        break missingId;
      }

      id = R.id.userSearchResultBg;
      View userSearchResultBg = rootView.findViewById(id);
      if (userSearchResultBg == null) {
        break missingId;
      }

      id = R.id.userSearchResultNone;
      TextView userSearchResultNone = rootView.findViewById(id);
      if (userSearchResultNone == null) {
        break missingId;
      }

      return new WmViewInMeetingSearchResultBinding(rootView, inMeetingSearchResultFirst,
          userSearchResultBg, userSearchResultNone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
