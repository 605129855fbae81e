/*
 * Binds the webinar search result layout: a text view used when there are no results, and a
 * results list. inflate adds the layout's views into a required parent and passes that parent to
 * bind as the root. bind finds the empty-result text first, then the list. It builds the binding
 * only when both exist, and otherwise throws a NullPointerException naming the missing ID.
 */
package com.tencent.wemeet.module.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.member.R;
import com.tencent.wemeet.module.member.view.webinar.search.WebinarSearchResultRecyclerView;

public final class WmWebinarSearchResultBinding implements ViewBinding {
  /**
   * After inflate this is the parent passed in, which now contains both the text view and the
   * list.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView userSearchResultNone;

  @NonNull
  public final WebinarSearchResultRecyclerView webinarSearchResultList;

  public WmWebinarSearchResultBinding(@NonNull View rootView,
      @NonNull TextView userSearchResultNone,
      @NonNull WebinarSearchResultRecyclerView webinarSearchResultList) {
    this.rootView = rootView;
    this.userSearchResultNone = userSearchResultNone;
    this.webinarSearchResultList = webinarSearchResultList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmWebinarSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations do not enforce non-null at run time, so a null parent is rejected here before
    // the inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A root given without an attach flag makes the inflater attach the views to parent, so parent
    // is the view that bind searches.
    inflater.inflate(R.layout.wm_webinar_search_result, parent);
    return bind(parent);
  }

  @NonNull
  public static WmWebinarSearchResultBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID first, so a break leaves id naming the failure. If
    // userSearchResultNone is missing, the list is never looked up and the message names
    // R.ViewIds.userSearchResultNone.
    missingId: {
      id = R.ViewIds.userSearchResultNone;
      TextView userSearchResultNone = rootView.findViewById(id);
      if (userSearchResultNone == null) {
        break missingId;
      }

      id = R.ViewIds.webinarSearchResultList;
      WebinarSearchResultRecyclerView webinarSearchResultList = rootView.findViewById(id);
      if (webinarSearchResultList == null) {
        break missingId;
      }

      return new WmWebinarSearchResultBinding(rootView, userSearchResultNone,
          webinarSearchResultList);
    }
    // The failed ID is turned into its resource name through the root's resources, so the message
    // reads as a name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
