/*
 * Wraps the webinar attendee search result item layout, whose root is a
 * WebinarAttendeeSearchItemView and which has no separately bound children. inflate creates the
 * root unattached, optionally adds it to parent, and hands it to bind, which rejects null and
 * casts it.
 */
package com.tencent.wemeet.module.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.member.R;
import com.tencent.wemeet.module.member.view.webinar.search.WebinarAttendeeSearchItemView;

public final class WmWebinarAttendeeSearchResultItemBinding implements ViewBinding {
  @NonNull
  public final WebinarAttendeeSearchItemView rootView;

  public WmWebinarAttendeeSearchResultItemBinding(@NonNull WebinarAttendeeSearchItemView rootView
      ) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public WebinarAttendeeSearchItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmWebinarAttendeeSearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmWebinarAttendeeSearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it shape the root's layout parameters without
    // attaching it. Adding happens only below, and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.wm_webinar_attendee_search_result_item, parent, false);
        if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmWebinarAttendeeSearchResultItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    // Any root that is not a WebinarAttendeeSearchItemView makes this cast throw a
    // ClassCastException.
    return new WmWebinarAttendeeSearchResultItemBinding((WebinarAttendeeSearchItemView)rootView);
  }
}
