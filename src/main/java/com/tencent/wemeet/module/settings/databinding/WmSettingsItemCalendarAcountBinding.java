/*
 * Holds typed references to the views of a single calendar-account item: a LinearLayout root, a
 * text view for the account name and an image view for the icon. Callers get an instance from
 * inflate, or from bind on an existing item view. bind looks up both children and throws
 * NullPointerException naming the first absent id.
 */
package com.tencent.wemeet.module.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.settings.R;

public final class WmSettingsItemCalendarAcountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView calendarAccountName;

  @NonNull
  public final ImageView calendarIcon;

  public WmSettingsItemCalendarAcountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView calendarAccountName, @NonNull ImageView calendarIcon) {
    this.rootView = rootView;
    this.calendarAccountName = calendarAccountName;
    this.calendarIcon = calendarIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmSettingsItemCalendarAcountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmSettingsItemCalendarAcountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent supplied, the item gets that container's layout params. The false flag keeps
    // the returned view the item itself, and addView attaches it only on request.
    View root = inflater.inflate(R.layout.wm_settings_item_calendar_acount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmSettingsItemCalendarAcountBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.ViewIds.calendarAccountName;
      TextView calendarAccountName = rootView.findViewById(id);
      if (calendarAccountName == null) {
        break missingId;
      }

      id = R.ViewIds.calendarIcon;
      ImageView calendarIcon = rootView.findViewById(id);
      if (calendarIcon == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups. A root that has both children but is not a
      // LinearLayout fails with ClassCastException, while one lacking a child fails first with the
      // NullPointerException.
      return new WmSettingsItemCalendarAcountBinding((LinearLayout) rootView, calendarAccountName,
          calendarIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
