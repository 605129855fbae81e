/*
 * Binds the wm_in_meeting_handup_list_header_item layout, a RelativeLayout root with one required
 * title text view. inflate builds the tree and passes it to bind, which looks up the title and
 * throws with its resource name if the title is absent.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmInMeetingHandupListHeaderItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView handupHeaderTitle;

  public WmInMeetingHandupListHeaderItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView handupHeaderTitle) {
    this.rootView = rootView;
    this.handupHeaderTitle = handupHeaderTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmInMeetingHandupListHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmInMeetingHandupListHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. The addView below does that only when
    // requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.wm_in_meeting_handup_list_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmInMeetingHandupListHeaderItemBinding bind(@NonNull View rootView) {
    int id = R.ViewIds.handupHeaderTitle;
    TextView handupHeaderTitle = rootView.findViewById(id);
    if (handupHeaderTitle == null) {
      // The message names the id by its resource name, which is more readable in a crash log than
      // the raw integer.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the layout root is not a RelativeLayout.
    return new WmInMeetingHandupListHeaderItemBinding((RelativeLayout) rootView,
        handupHeaderTitle);
  }
}
