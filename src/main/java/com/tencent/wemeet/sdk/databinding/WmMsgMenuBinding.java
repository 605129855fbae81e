/*
 * Binds the wm_msg_menu layout, whose root must be a LinearLayout, exposing its content container,
 * a ChatingMenuListView, an arrow image, three TextViews and two Views typed only as View. This
 * inflate creates the layout's own root, optionally adds it to a parent, and binds against that
 * root. bind looks up eight IDs in declared order and stops at the first one missing.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.ChatingMenuListView;

public final class WmMsgMenuBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ChatingMenuListView menuList;

  @NonNull
  public final ImageView msgMenuArrow;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvRecall;

  /**
   * Declared as plain View, so any view class under this ID, and under vRecallDelete's, is
   * accepted without a cast failure.
   */
  @NonNull
  public final View vCopyRecall;

  @NonNull
  public final View vRecallDelete;

  public WmMsgMenuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContent,
      @NonNull ChatingMenuListView menuList, @NonNull ImageView msgMenuArrow,
      @NonNull TextView tvCopy, @NonNull TextView tvDelete, @NonNull TextView tvRecall,
      @NonNull View vCopyRecall, @NonNull View vRecallDelete) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.menuList = menuList;
    this.msgMenuArrow = msgMenuArrow;
    this.tvCopy = tvCopy;
    this.tvDelete = tvDelete;
    this.tvRecall = tvRecall;
    this.vCopyRecall = vCopyRecall;
    this.vRecallDelete = vRecallDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmMsgMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached menu: with a null parent, no container is available to turn the root's
    // layout attributes into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmMsgMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply LayoutParams without attaching; the
    // add happens below only when asked, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.wm_msg_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmMsgMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.llContent;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.ViewIds.menuList;
      ChatingMenuListView menuList = rootView.findViewById(id);
      if (menuList == null) {
        break missingId;
      }

      id = R.ViewIds.msgMenuArrow;
      ImageView msgMenuArrow = rootView.findViewById(id);
      if (msgMenuArrow == null) {
        break missingId;
      }

      id = R.ViewIds.tvCopy;
      TextView tvCopy = rootView.findViewById(id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.ViewIds.tvDelete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.ViewIds.tvRecall;
      TextView tvRecall = rootView.findViewById(id);
      if (tvRecall == null) {
        break missingId;
      }

      id = R.ViewIds.vCopyRecall;
      View vCopyRecall = rootView.findViewById(id);
      if (vCopyRecall == null) {
        break missingId;
      }

      id = R.ViewIds.vRecallDelete;
      View vRecallDelete = rootView.findViewById(id);
      if (vRecallDelete == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout, even after
      // all eight lookups succeeded.
      return new WmMsgMenuBinding((LinearLayout) rootView, llContent, menuList, msgMenuArrow,
          tvCopy, tvDelete, tvRecall, vCopyRecall, vRecallDelete);
    }
    // For example, if tvRecall is absent, tvCopy and tvDelete were already found, vCopyRecall is
    // never searched, and the message names tvRecall's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
