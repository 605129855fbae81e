/*
 * Binds the PDF pager layout to typed fields for a title TextView and a PdfRecyclerView under a
 * FrameLayout root. inflate builds the view tree from the layout resource and hands the root to
 * bind. bind can also be called on its own with a root that was inflated elsewhere. A root that is
 * not a FrameLayout, or that lacks either child, makes bind throw instead of returning a partial
 * binding.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.longi.meixin.product.R;
import com.drarezo.session.viewer.PdfRecyclerView;

public final class PSessionActivityPdfPagerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView documentTitle;

  @NonNull
  public final PdfRecyclerView recycleView;

  public PSessionActivityPdfPagerBinding(@NonNull FrameLayout rootView,
      @NonNull TextView documentTitle, @NonNull PdfRecyclerView recycleView) {
    this.rootView = rootView;
    this.documentTitle = documentTitle;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionActivityPdfPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionActivityPdfPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it, and attaching is
    // done by hand below. A caller passing true must therefore also pass a non-null parent, or
    // addView fails.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_activity_pdf_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionActivityPdfPagerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.document_title;
      TextView documentTitle = (TextView) rootView.findViewById(id);
      if (documentTitle == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.recycle_view;
      PdfRecyclerView recycleView = (PdfRecyclerView) rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new PSessionActivityPdfPagerBinding((FrameLayout) rootView, documentTitle,
          recycleView);
    }
    // id still holds the id that failed. For example, if the title is found but the list is not,
    // the message names recycle_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
