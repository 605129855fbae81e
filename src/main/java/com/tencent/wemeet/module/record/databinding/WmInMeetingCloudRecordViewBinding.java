/*
 * Typed handle for a LinearLayout-rooted layout: a background image, a ConstraintLayout, text,
 * icons, pause and stop labels, an expand container and the root itself. Callers get one through
 * inflate, which builds the layout detached, optionally adds it to a parent and then binds, or
 * through bind on an existing hierarchy. bind resolves nine children by ID in a fixed order, and
 * the first missing one stops it with a NullPointerException carrying that resource name. The root
 * is exposed twice, as rootView and as llCloudRecordRoot.
 */
package com.tencent.wemeet.module.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.record.R;

public final class WmInMeetingCloudRecordViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView cloudBg;

  @NonNull
  public final ConstraintLayout cloudRecordBg;

  @NonNull
  public final TextView cloudRecordContent;

  @NonNull
  public final ImageView cloudRecordIcon;

  @NonNull
  public final ImageView cloudRecordIconLoad;

  @NonNull
  public final TextView cloudRecordPauseBtn;

  @NonNull
  public final ImageView cloudRecordSpread;

  @NonNull
  public final TextView cloudRecordStopBtn;

  @NonNull
  public final LinearLayout llCloudRecordExpand;

  /**
   * Holds the same object as rootView; bind takes it from a cast of the root, not from a lookup.
   */
  @NonNull
  public final LinearLayout llCloudRecordRoot;

  public WmInMeetingCloudRecordViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cloudBg, @NonNull ConstraintLayout cloudRecordBg,
      @NonNull TextView cloudRecordContent, @NonNull ImageView cloudRecordIcon,
      @NonNull ImageView cloudRecordIconLoad, @NonNull TextView cloudRecordPauseBtn,
      @NonNull ImageView cloudRecordSpread, @NonNull TextView cloudRecordStopBtn,
      @NonNull LinearLayout llCloudRecordExpand, @NonNull LinearLayout llCloudRecordRoot) {
    this.rootView = rootView;
    this.cloudBg = cloudBg;
    this.cloudRecordBg = cloudRecordBg;
    this.cloudRecordContent = cloudRecordContent;
    this.cloudRecordIcon = cloudRecordIcon;
    this.cloudRecordIconLoad = cloudRecordIconLoad;
    this.cloudRecordPauseBtn = cloudRecordPauseBtn;
    this.cloudRecordSpread = cloudRecordSpread;
    this.cloudRecordStopBtn = cloudRecordStopBtn;
    this.llCloudRecordExpand = llCloudRecordExpand;
    this.llCloudRecordRoot = llCloudRecordRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmInMeetingCloudRecordViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmInMeetingCloudRecordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent, if given, only supplies LayoutParams, and
    // the returned view is the layout's own root.
    View root = inflater.inflate(R.layout.wm_in_meeting_cloud_record_view, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmInMeetingCloudRecordViewBinding bind(@NonNull View rootView) {
    // Updated before every findViewById so that, on a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.ViewIds.cloudBg;
      // Each findViewById searches the whole subtree under rootView, including rootView itself.
      ImageView cloudBg = (ImageView) rootView.findViewById(id);
      if (cloudBg == null) {
        break missingId;
      }

      id = R.ViewIds.cloudRecordBg;
      ConstraintLayout cloudRecordBg = (ConstraintLayout) rootView.findViewById(id);
      if (cloudRecordBg == null) {
        break missingId;
      }

      id = R.ViewIds.cloudRecordContent;
      TextView cloudRecordContent = (TextView) rootView.findViewById(id);
      if (cloudRecordContent == null) {
        break missingId;
      }

      id = R.ViewIds.cloudRecordIcon;
      ImageView cloudRecordIcon = (ImageView) rootView.findViewById(id);
      if (cloudRecordIcon == null) {
        break missingId;
      }

      id = R.ViewIds.cloudRecordIconLoad;
      ImageView cloudRecordIconLoad = (ImageView) rootView.findViewById(id);
      if (cloudRecordIconLoad == null) {
        break missingId;
      }

      id = R.ViewIds.cloudRecordPauseBtn;
      TextView cloudRecordPauseBtn = (TextView) rootView.findViewById(id);
      if (cloudRecordPauseBtn == null) {
        break missingId;
      }

      id = R.ViewIds.cloudRecordSpread;
      ImageView cloudRecordSpread = (ImageView) rootView.findViewById(id);
      if (cloudRecordSpread == null) {
        break missingId;
      }

      id = R.ViewIds.cloudRecordStopBtn;
      TextView cloudRecordStopBtn = (TextView) rootView.findViewById(id);
      if (cloudRecordStopBtn == null) {
        break missingId;
      }

      id = R.ViewIds.llCloudRecordExpand;
      LinearLayout llCloudRecordExpand = (LinearLayout) rootView.findViewById(id);
      if (llCloudRecordExpand == null) {
        break missingId;
      }

      // No ID lookup here: this element is the root view, so it cannot be missing, though the cast
      // fails if the root is not a LinearLayout.
      LinearLayout llCloudRecordRoot = (LinearLayout) rootView;

      // rootView is cast a second time for the root field, so both fields end up referencing the
      // same LinearLayout.
      return new WmInMeetingCloudRecordViewBinding((LinearLayout) rootView, cloudBg, cloudRecordBg,
          cloudRecordContent, cloudRecordIcon, cloudRecordIconLoad, cloudRecordPauseBtn,
          cloudRecordSpread, cloudRecordStopBtn, llCloudRecordExpand, llCloudRecordRoot);
    }
    // Runs only after a break from the labeled block; the successful path has already returned
    // inside it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
