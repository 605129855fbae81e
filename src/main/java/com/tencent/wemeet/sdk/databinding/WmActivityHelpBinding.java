/*
 * Binds the wm_activity_help layout, rooted at a HelpView, by finding its header and its question
 * and answer text views. bind checks each child in a fixed order and stops at the first one
 * missing, naming its resource in the exception; inflate simply feeds the new root into bind.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.HelpView;

public final class WmActivityHelpBinding implements ViewBinding {
  @NonNull
  public final HelpView rootView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvQuestion;

  public WmActivityHelpBinding(@NonNull HelpView rootView, @NonNull HeaderView headerView,
      @NonNull TextView tvAnswer, @NonNull TextView tvQuestion) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.tvAnswer = tvAnswer;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public HelpView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the addView below is the only attaching step.
    View root = inflater.inflate(R.layout.wm_activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityHelpBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.headerView;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        // Leaving the labeled block skips the constructor and falls to the error path with id
        // still set to this lookup.
        break missingId;
      }

      id = R.id.tvAnswer;
      TextView tvAnswer = rootView.findViewById(id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = rootView.findViewById(id);
      if (tvQuestion == null) {
        break missingId;
      }

      // The HelpView cast runs only after all three children are found, so a wrong root type fails
      // here with ClassCastException rather than a missing-view error.
      return new WmActivityHelpBinding((HelpView) rootView, headerView, tvAnswer, tvQuestion);
    }
    // For example, if tvAnswer is absent, id still holds R.id.tvAnswer and getResourceName turns
    // it into that ID's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
