/*
 * Binds a document viewer layout: a FrameLayout root holding a FrameLayout container and a
 * McEmptyLayout. inflate passes the inflated root to bind, which finds both children by id and
 * throws, naming the first absent id, if either is missing.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;
import com.drarezo.widget.McEmptyLayout;

/**
 * getRoot returns the root FrameLayout; container and emptyLayout are views that bind found by id
 * under that root.
 */
public final class PSessionDocumentViewerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final McEmptyLayout emptyLayout;

  public PSessionDocumentViewerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull McEmptyLayout emptyLayout) {
    this.rootView = rootView;
    this.container = container;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionDocumentViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionDocumentViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the layout params only; attaching happens below, so bind receives this
    // layout's root.
    View root = inflater.inflate(R.layout.p_session_document_viewer, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionDocumentViewerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      // The lookup casts to McEmptyLayout, so empty_layout must be that class or a subclass.
      McEmptyLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new PSessionDocumentViewerBinding((FrameLayout) rootView, container, emptyLayout);
    }
    // Resolves the id left by the failed lookup to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
