/*
 * Binds the action sheet base layout: it inflates the layout, looks up its two required child
 * views by id and wraps them with the scroll-view root in one object. Both inflate overloads end
 * in bind, which fails with a NullPointerException naming the first id it cannot find.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.base.widget.actionsheet.DispatchActionMoveScrollView;

public final class WmActionSheetBaseBinding implements ViewBinding {
  @NonNull
  public final DispatchActionMoveScrollView rootView;

  @NonNull
  public final RelativeLayout actionSheetActionView;

  @NonNull
  public final LinearLayout actionSheetContentView;

  /**
   * Stores the given views as they are; unlike bind, it performs no lookup or check.
   */
  public WmActionSheetBaseBinding(@NonNull DispatchActionMoveScrollView rootView,
      @NonNull RelativeLayout actionSheetActionView, @NonNull LinearLayout actionSheetContentView) {
    this.rootView = rootView;
    this.actionSheetActionView = actionSheetActionView;
    this.actionSheetContentView = actionSheetContentView;
  }

  @Override
  @NonNull
  public DispatchActionMoveScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActionSheetBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActionSheetBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the parent only supplies layout params;
    // attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.wm_action_sheet_base, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActionSheetBaseBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that was missing,
    // so the code after it can name that id.
    missingId: {
      id = R.id.action_sheet_actionView;
      RelativeLayout actionSheetActionView = rootView.findViewById(id);
      if (actionSheetActionView == null) {
        break missingId;
      }

      id = R.id.action_sheet_contentView;
      LinearLayout actionSheetContentView = rootView.findViewById(id);
      if (actionSheetContentView == null) {
        break missingId;
      }

      // The root is cast to DispatchActionMoveScrollView; a root of another type throws
      // ClassCastException.
      return new WmActionSheetBaseBinding((DispatchActionMoveScrollView) rootView,
          actionSheetActionView, actionSheetContentView);
    }
    // Resolves the missing id to its resource name; for example, a missing content view reports
    // the action_sheet_contentView resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
