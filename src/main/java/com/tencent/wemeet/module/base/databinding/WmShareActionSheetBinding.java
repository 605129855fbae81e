/*
 * Binds the share action sheet layout, whose root must be a LinearLayout, and exposes the header
 * and bottom text views, two grid rows each paired with an ElasticHorScrView, a divider view and a
 * RelativeLayout extension container. inflate builds the hierarchy, adds it to a parent only on
 * request, and hands the root to bind. bind looks up all eight children by ID and stops at the
 * first one that is missing. The binding keeps no state beyond these references.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.base.widget.actionsheet.ElasticHorScrView;

public final class WmShareActionSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView actionSheetBottomBtn;

  @NonNull
  public final TextView actionSheetHead;

  @NonNull
  public final GridView gridRowView1;

  @NonNull
  public final GridView gridRowView2;

  @NonNull
  public final ElasticHorScrView scrollView1;

  @NonNull
  public final ElasticHorScrView scrollView2;

  @NonNull
  public final View viewLine;

  @NonNull
  public final RelativeLayout viewShareActionSheetExt;

  public WmShareActionSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionSheetBottomBtn, @NonNull TextView actionSheetHead,
      @NonNull GridView gridRowView1, @NonNull GridView gridRowView2,
      @NonNull ElasticHorScrView scrollView1, @NonNull ElasticHorScrView scrollView2,
      @NonNull View viewLine, @NonNull RelativeLayout viewShareActionSheetExt) {
    this.rootView = rootView;
    this.actionSheetBottomBtn = actionSheetBottomBtn;
    this.actionSheetHead = actionSheetHead;
    this.gridRowView1 = gridRowView1;
    this.gridRowView2 = gridRowView2;
    this.scrollView1 = scrollView1;
    this.scrollView2 = scrollView2;
    this.viewLine = viewLine;
    this.viewShareActionSheetExt = viewShareActionSheetExt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmShareActionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // container until the caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmShareActionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater derive layout parameters from
    // the parent without adding the root. The root is added afterwards only when asked. With
    // attachToParent true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.wm_share_action_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmShareActionSheetBinding bind(@NonNull View rootView) {
    // Look up each child view in turn; the first one missing is reported by its resource name.
    int id;
    // Each step stores its ID in id before it searches, so a break leaves id naming the first
    // missing view. The lookup order therefore decides which ID the exception reports.
    missingId: {
      id = R.id.action_sheet_bottom_btn;
      TextView actionSheetBottomBtn = rootView.findViewById(id);
      if (actionSheetBottomBtn == null) {
        break missingId;
      }

      id = R.id.action_sheet_head;
      TextView actionSheetHead = rootView.findViewById(id);
      if (actionSheetHead == null) {
        break missingId;
      }

      id = R.id.grid_row_view1;
      GridView gridRowView1 = rootView.findViewById(id);
      if (gridRowView1 == null) {
        break missingId;
      }

      id = R.id.grid_row_view2;
      GridView gridRowView2 = rootView.findViewById(id);
      if (gridRowView2 == null) {
        break missingId;
      }

      id = R.id.scroll_view1;
      ElasticHorScrView scrollView1 = rootView.findViewById(id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.scroll_view2;
      ElasticHorScrView scrollView2 = rootView.findViewById(id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewShareActionSheetExt;
      RelativeLayout viewShareActionSheetExt = rootView.findViewById(id);
      if (viewShareActionSheetExt == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout. Any other root type throws
      // ClassCastException here, and only after all eight children were found.
      return new WmShareActionSheetBinding((LinearLayout) rootView, actionSheetBottomBtn,
          actionSheetHead, gridRowView1, gridRowView2, scrollView1, scrollView2, viewLine,
          viewShareActionSheetExt);
    }
    // getResourceName maps the stored ID to its resource name, so the message identifies the
    // missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
