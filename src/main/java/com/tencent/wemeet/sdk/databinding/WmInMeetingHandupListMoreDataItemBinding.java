/*
 * Binds the wm_in_meeting_handup_list_more_data_item layout, a RelativeLayout root holding a title
 * text view and a loading progress bar. inflate builds the tree and passes it to bind. bind looks
 * up both children in order and throws with the first missing id's resource name; otherwise it
 * builds the binding.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmInMeetingHandupListMoreDataItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Uses the same id constant as the header item's title; each lookup stays inside its own root,
   * so the two layouts do not clash.
   */
  @NonNull
  public final TextView handupHeaderTitle;

  @NonNull
  public final ProgressBar loadMoreLoading;

  public WmInMeetingHandupListMoreDataItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView handupHeaderTitle, @NonNull ProgressBar loadMoreLoading) {
    this.rootView = rootView;
    this.handupHeaderTitle = handupHeaderTitle;
    this.loadMoreLoading = loadMoreLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmInMeetingHandupListMoreDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmInMeetingHandupListMoreDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so the parent is used here only for layout params.
    View root = inflater.inflate(R.layout.wm_in_meeting_handup_list_more_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmInMeetingHandupListMoreDataItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // The title is looked up before the progress bar. If both are absent, the error names the
    // title's id, because the first break ends the block.
    missingId: {
      id = R.ViewIds.handupHeaderTitle;
      TextView handupHeaderTitle = rootView.findViewById(id);
      if (handupHeaderTitle == null) {
        break missingId;
      }

      id = R.ViewIds.loadMoreLoading;
      ProgressBar loadMoreLoading = rootView.findViewById(id);
      if (loadMoreLoading == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new WmInMeetingHandupListMoreDataItemBinding((RelativeLayout) rootView,
          handupHeaderTitle, loadMoreLoading);
    }
    // Only reached through a break; id holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
