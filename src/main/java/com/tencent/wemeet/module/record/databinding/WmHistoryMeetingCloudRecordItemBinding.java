/*
 * Gives typed access to the views of one list item: a ConstraintLayout root holding a barrier,
 * text views, a LinearLayout, a ProgressBar and an image view. The one-argument inflate delegates
 * to the three-argument form with no parent. That form inflates without attaching, optionally adds
 * the root to parent itself, and then calls bind. bind looks up each child by ID in a fixed order
 * and throws a NullPointerException naming the first one not found, so a returned binding never
 * holds a null field.
 */
package com.tencent.wemeet.module.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.record.R;

public final class WmHistoryMeetingCloudRecordItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Barrier arrowLeft;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ProgressBar loadMoreLoading;

  @NonNull
  public final TextView theme;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvArrow;

  @NonNull
  public final AppCompatImageView uiState;

  public WmHistoryMeetingCloudRecordItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier arrowLeft, @NonNull AppCompatTextView content,
      @NonNull LinearLayout llContent, @NonNull ProgressBar loadMoreLoading,
      @NonNull TextView theme, @NonNull TextView time, @NonNull TextView tvArrow,
      @NonNull AppCompatImageView uiState) {
    this.rootView = rootView;
    this.arrowLeft = arrowLeft;
    this.content = content;
    this.llContent = llContent;
    this.loadMoreLoading = loadMoreLoading;
    this.theme = theme;
    this.time = time;
    this.tvArrow = tvArrow;
    this.uiState = uiState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmHistoryMeetingCloudRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into LayoutParams, and the
    // view comes back detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmHistoryMeetingCloudRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. A given parent still lets the
    // inflater build LayoutParams of the parent's type, and the explicit addView below does the
    // attaching, so bind receives the layout root rather than parent.
    View root = inflater.inflate(R.layout.wm_history_meeting_cloud_record_item, parent, false);
    if (attachToParent) {
      // parent is dereferenced only on this path, so it must be non-null whenever attachToParent
      // is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmHistoryMeetingCloudRecordItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so the error names only that ID
      // even if several are absent.
      id = R.ViewIds.arrow_left;
      // findViewById searches rootView and all its descendants; the cast throws ClassCastException
      // if the view with this ID has another type.
      Barrier arrowLeft = (Barrier) rootView.findViewById(id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.ViewIds.content;
      AppCompatTextView content = (AppCompatTextView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.ViewIds.llContent;
      LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.ViewIds.loadMoreLoading;
      ProgressBar loadMoreLoading = (ProgressBar) rootView.findViewById(id);
      if (loadMoreLoading == null) {
        break missingId;
      }

      id = R.ViewIds.theme;
      TextView theme = (TextView) rootView.findViewById(id);
      if (theme == null) {
        break missingId;
      }

      id = R.ViewIds.time;
      TextView time = (TextView) rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.ViewIds.tv_arrow;
      TextView tvArrow = (TextView) rootView.findViewById(id);
      if (tvArrow == null) {
        break missingId;
      }

      id = R.ViewIds.uiState;
      AppCompatImageView uiState = (AppCompatImageView) rootView.findViewById(id);
      if (uiState == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root type fails this cast after all
      // lookups have succeeded.
      return new WmHistoryMeetingCloudRecordItemBinding((ConstraintLayout) rootView, arrowLeft,
          content, llContent, loadMoreLoading, theme, time, tvArrow, uiState);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
