/*
 * Wraps the p_contacts_title layout, a RelativeLayout holding more and search image buttons and a
 * title text, as ready references. inflate produces the layout, and bind resolves btn_more,
 * btn_search and title by id in that order. The first view that is absent ends the lookups and is
 * reported by resource name in a NullPointerException.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import com.longi.meixin.product.R;

public final class PContactsTitleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton btnMore;

  @NonNull
  public final AppCompatImageButton btnSearch;

  @NonNull
  public final TextView title;

  /**
   * Plain assignment; a holder built here directly skips bind's presence checks.
   */
  public PContactsTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton btnMore, @NonNull AppCompatImageButton btnSearch,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.btnSearch = btnSearch;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PContactsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PContactsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns this layout's root; attaching, when asked for, is
    // a separate addView.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_contacts_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PContactsTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break jumps past the return below with id left at the failing lookup.
    missingId: {
      id = R.id.btn_more;
      AppCompatImageButton btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      // These ids resolve through three different R classes, and the layout must use matching ids
      // for each lookup to succeed.
      id = com.branoro.connect.R.id.btn_search;
      AppCompatImageButton btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = butterknife.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's top element is not a RelativeLayout.
      return new PContactsTitleBinding((RelativeLayout) rootView, btnMore, btnSearch, title);
    }
    // Reached only through a break; the resource name identifies which of the three views is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
