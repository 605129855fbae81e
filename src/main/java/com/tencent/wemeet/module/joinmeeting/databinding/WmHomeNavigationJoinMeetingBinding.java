/*
 * Binds the wm_home_navigation_join_meeting layout, whose root is a JoinMeetingView holding an
 * ImageView and a TextView. inflate builds the tree and attaches it only when asked, then hands it
 * to bind. bind looks up both children by ID and fails fast with a NullPointerException naming the
 * first one it cannot find.
 */
package com.tencent.wemeet.module.joinmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.joinmeeting.R;
import com.tencent.wemeet.module.joinmeeting.view.JoinMeetingView;

public final class WmHomeNavigationJoinMeetingBinding implements ViewBinding {
  @NonNull
  public final JoinMeetingView rootView;

  @NonNull
  public final ImageView buttonJoin;

  @NonNull
  public final TextView textJoin;

  public WmHomeNavigationJoinMeetingBinding(@NonNull JoinMeetingView rootView,
      @NonNull ImageView buttonJoin, @NonNull TextView textJoin) {
    this.rootView = rootView;
    this.buttonJoin = buttonJoin;
    this.textJoin = textJoin;
  }

  @Override
  @NonNull
  public JoinMeetingView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmHomeNavigationJoinMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmHomeNavigationJoinMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_home_navigation_join_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmHomeNavigationJoinMeetingBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the error can name the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to that view's ID.
    // Only a complete pair of views reaches the constructor.
    missingId: {
      id = R.ViewIds.buttonJoin;
      ImageView buttonJoin = rootView.findViewById(id);
      if (buttonJoin == null) {
        break missingId;
      }

      id = R.ViewIds.textJoin;
      TextView textJoin = rootView.findViewById(id);
      if (textJoin == null) {
        break missingId;
      }

      return new WmHomeNavigationJoinMeetingBinding((JoinMeetingView) rootView, buttonJoin,
          textJoin);
    }
    // Runs only after a break. It turns the failing ID into its resource name, so a missing
    // textJoin is reported by name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
