/*
 * Binds the home navigation quick meeting layout, whose root is a QuickMeetingView holding a
 * create button image and its text label. inflate builds the view tree, and bind looks up both
 * children by id and fails if either is absent.
 */
package com.tencent.wemeet.module.quickmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.quickmeeting.R;
import com.tencent.wemeet.module.quickmeeting.view.QuickMeetingView;

public final class WmHomeNavigationQuickMeetingBinding implements ViewBinding {
  @NonNull
  public final QuickMeetingView rootView;

  @NonNull
  public final ImageView buttonCreate;

  @NonNull
  public final TextView textCreate;

  public WmHomeNavigationQuickMeetingBinding(@NonNull QuickMeetingView rootView,
      @NonNull ImageView buttonCreate, @NonNull TextView textCreate) {
    this.rootView = rootView;
    this.buttonCreate = buttonCreate;
    this.textCreate = textCreate;
  }

  @Override
  @NonNull
  public QuickMeetingView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmHomeNavigationQuickMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmHomeNavigationQuickMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_home_navigation_quick_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmHomeNavigationQuickMeetingBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the first view that was not
    // found; if buttonCreate is missing, the message names its id and textCreate is never
    // searched.
    int id;
    missingId: {
      id = R.ViewIds.buttonCreate;
      ImageView buttonCreate = rootView.findViewById(id);
      if (buttonCreate == null) {
        break missingId;
      }

      id = R.ViewIds.textCreate;
      TextView textCreate = rootView.findViewById(id);
      if (textCreate == null) {
        break missingId;
      }

      // The root is cast without a type check, so a root of another class throws
      // ClassCastException; a null rootView fails at the first findViewById.
      return new WmHomeNavigationQuickMeetingBinding((QuickMeetingView) rootView, buttonCreate, textCreate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
