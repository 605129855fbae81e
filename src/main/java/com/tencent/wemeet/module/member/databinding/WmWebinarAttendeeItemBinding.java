/*
 * Wraps the webinar attendee item layout, whose root is a WebinarAttendeeItemView with no child
 * views bound separately. Both inflate overloads create the root unattached, add it to parent only
 * on request, and pass it to bind, which checks for null and casts.
 */
package com.tencent.wemeet.module.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.member.R;
import com.tencent.wemeet.module.member.view.webinar.WebinarAttendeeItemView;

public final class WmWebinarAttendeeItemBinding implements ViewBinding {
  @NonNull
  public final WebinarAttendeeItemView rootView;

  public WmWebinarAttendeeItemBinding(@NonNull WebinarAttendeeItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public WebinarAttendeeItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmWebinarAttendeeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmWebinarAttendeeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent can still supply layout parameters while the actual
    // attach is left to addView. A null parent with attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.wm_webinar_attendee_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmWebinarAttendeeItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails here with a ClassCastException.
    return new WmWebinarAttendeeItemBinding((WebinarAttendeeItemView) rootView);
  }
}
