/*
 * Binds the wm_layout_tips layout, whose views are inflated directly into a caller-supplied parent
 * that then serves as the binding's root. It covers a constraint Barrier, a checkbox, two image
 * views and two text views, each resolved by id in declaration order; the first missing id aborts
 * bind with a NullPointerException that names the resource.
 */
package com.tencent.wemeet.sdk.util.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.util.R;

public final class WmLayoutTipsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * A ConstraintLayout helper that is itself a view, so it is found by id like the other children.
   */
  @NonNull
  public final Barrier buttonBarrier;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvContent;

  public WmLayoutTipsBinding(@NonNull View rootView, @NonNull Barrier buttonBarrier,
      @NonNull CheckBox checkbox, @NonNull ImageView imgClose, @NonNull ImageView imgIcon,
      @NonNull TextView tvAction, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.buttonBarrier = buttonBarrier;
    this.checkbox = checkbox;
    this.imgClose = imgClose;
    this.imgIcon = imgIcon;
    this.tvAction = tvAction;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLayoutTipsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with the message parent before inflation, since parent is both where the views go and
    // the view that is bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views are added to parent and the returned view is dropped; bind then searches
    // all of parent, so ids in this layout should not repeat elsewhere inside it.
    inflater.inflate(R.layout.wm_layout_tips, parent);
    return bind(parent);
  }

  @NonNull
  public static WmLayoutTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break leaves the failing id in id; for example, with the barrier and checkbox found but
    // imgClose absent, the message names R.id.imgClose and the last three views are never looked
    // up.
    missingId: {
      id = R.id.buttonBarrier;
      Barrier buttonBarrier = (Barrier) rootView.findViewById(id);
      if (buttonBarrier == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = (CheckBox) rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = (ImageView) rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = (ImageView) rootView.findViewById(id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = (TextView) rootView.findViewById(id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new WmLayoutTipsBinding(rootView, buttonBarrier, checkbox, imgClose, imgIcon, tvAction,
          tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
