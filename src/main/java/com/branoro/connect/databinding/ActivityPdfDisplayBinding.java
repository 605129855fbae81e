/*
 * Holds typed references to the PDF display screen's page buttons, content container and page,
 * amount and reload labels. inflate loads the layout under an optional parent and delegates to
 * bind. bind looks up all seven children by id beneath the root and returns them with the root
 * cast to LinearLayout. Lookups run in a fixed order and stop at the first missing view, which a
 * NullPointerException reports by resource name.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityPdfDisplayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ImageButton preButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RelativeLayout relayout;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView pageNoText;

  @NonNull
  public final TextView reloadText;

  /**
   * Stores the given views without checking them; bind is the path that guarantees every argument
   * is non-null.
   */
  public ActivityPdfDisplayBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton nextButton, @NonNull ImageButton preButton,
      @NonNull FrameLayout container, @NonNull RelativeLayout relayout,
      @NonNull TextView amountText, @NonNull TextView pageNoText, @NonNull TextView reloadText) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.preButton = preButton;
    this.container = container;
    this.relayout = relayout;
    this.amountText = amountText;
    this.pageNoText = pageNoText;
    this.reloadText = reloadText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params stay unresolved until a caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params apply to the root while attaching is done by hand
    // below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pdf_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfDisplayBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view so its id can be reported.
    int id;
    missingId: {
      // Field names differ from the id names (bt_next becomes nextButton, tv_pageno becomes
      // pageNoText), so search the layout by id, not by field.
      id = R.id.bt_next;
      ImageButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.bt_pre;
      ImageButton preButton = rootView.findViewById(id);
      if (preButton == null) {
        break missingId;
      }

      // This id is read from the wrap module's R class rather than the connect one, so the layout
      // must use that module's container id for the lookup to succeed.
      id = com.branoro.wrap.R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.relayout;
      RelativeLayout relayout = rootView.findViewById(id);
      if (relayout == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView amountText = rootView.findViewById(id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.tv_pageno;
      TextView pageNoText = rootView.findViewById(id);
      if (pageNoText == null) {
        break missingId;
      }

      id = R.id.tv_reload;
      TextView reloadText = rootView.findViewById(id);
      if (reloadText == null) {
        break missingId;
      }

      // rootView itself must be a LinearLayout, or this cast throws even after all seven lookups
      // pass.
      return new ActivityPdfDisplayBinding((LinearLayout) rootView, nextButton, preButton,
          container, relayout, amountText, pageNoText, reloadText);
    }
    // Example: if only tv_reload is absent, the first six lookups pass, id holds R.id.tv_reload,
    // and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
