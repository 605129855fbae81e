/*
 * Binds the roaming media layout, a LinearLayout with a bottom bar of three image buttons and a
 * RecyclerView, to typed fields. inflate builds the views from the layout resource and passes the
 * root to bind. bind resolves the five children by id and stops at the first absent one. The ids
 * come from three R classes, so each one must equal the id the layout assigns, or the lookup
 * returns null.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.wrap.R;

public final class PSessionActivityRoamingMediaBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A LinearLayout found by id inside the root; it is a separate view from rootView, though both
   * are LinearLayouts.
   */
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageButton downloadButton;

  @NonNull
  public final ImageButton favButton;

  @NonNull
  public final ImageButton forwardButton;

  @NonNull
  public final RecyclerView list;

  public PSessionActivityRoamingMediaBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull ImageButton downloadButton,
      @NonNull ImageButton favButton, @NonNull ImageButton forwardButton,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.downloadButton = downloadButton;
    this.favButton = favButton;
    this.forwardButton = forwardButton;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionActivityRoamingMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionActivityRoamingMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_activity_roaming_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionActivityRoamingMediaBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The first lookup whose result is null breaks out here, and the later children are not looked
    // up at all.
    missingId: {
      id = R.id.bottom_bar;
      LinearLayout bottomBar = (LinearLayout) rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      // download_btn comes from one R class and fav_btn and forward_btn from another, while
      // bottom_bar and list use the imported one.
      id = com.longi.meixin.product.R.id.download_btn;
      ImageButton downloadButton = (ImageButton) rootView.findViewById(id);
      if (downloadButton == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.fav_btn;
      ImageButton favButton = (ImageButton) rootView.findViewById(id);
      if (favButton == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.forward_btn;
      ImageButton forwardButton = (ImageButton) rootView.findViewById(id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with any other root type throws
      // ClassCastException.
      return new PSessionActivityRoamingMediaBinding((LinearLayout) rootView, bottomBar,
          downloadButton, favButton, forwardButton, list);
    }
    // If favButton is missing after bottom_bar and download_btn are found, id holds the fav_btn id
    // and the message names id/fav_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
