/*
 * Binds the roaming file list item, whose SwipeLayout root wraps a ConstraintLayout surface and a
 * SwipeOptionLayout with a delete text. The item also shows a date, a file name, a file size, an
 * icon and a sender. The inflate overloads inflate the layout and call bind, and bind resolves
 * eight children by id in a fixed order. The container field is the root itself, so root and
 * container always refer to the same SwipeLayout.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;
import com.drarezo.meeting.R;
import com.drarezo.widget.SwipeOptionLayout;

public final class PSessionRecyclerItemRoamingFileBinding implements ViewBinding {
  @NonNull
  public final SwipeLayout root;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final ImageView icon;

  /**
   * The SwipeOptionLayout and the surface are both bound as fields, so callers can reach the
   * option area and the main content separately.
   */
  @NonNull
  public final SwipeOptionLayout optionLayout;

  @NonNull
  public final TextView sender;

  @NonNull
  public final ConstraintLayout surface;

  /**
   * Same object as root; bind fills both from rootView.
   */
  @NonNull
  public final SwipeLayout container;

  public PSessionRecyclerItemRoamingFileBinding(@NonNull SwipeLayout root, @NonNull TextView date,
      @NonNull TextView deleteButton, @NonNull TextView fileName, @NonNull TextView fileSize,
      @NonNull ImageView icon, @NonNull SwipeOptionLayout optionLayout, @NonNull TextView sender,
      @NonNull ConstraintLayout surface, @NonNull SwipeLayout container) {
    this.root = root;
    this.date = date;
    this.deleteButton = deleteButton;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.icon = icon;
    this.optionLayout = optionLayout;
    this.sender = sender;
    this.surface = surface;
    this.container = container;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return root;
  }

  /**
   * Same as the three-argument overload with no parent and no attaching.
   */
  @NonNull
  public static PSessionRecyclerItemRoamingFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionRecyclerItemRoamingFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_recycler_item_roaming_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionRecyclerItemRoamingFileBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order date, delete_btn, file_name, file_size, icon, option_layout,
    // sender, surface, and id is set before each one; if the first four are found but icon is not,
    // the break leaves the icon id and the message names it.
    missingId: {
      // The ids in this method come from several R classes: date from the imported
      // com.drarezo.meeting.R, delete_btn from com.branoro.wrap.R, icon from butterknife.R, and
      // the rest from com.longi.meixin.product.R.
      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.delete_btn;
      TextView deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = com.longi.meixin.product.R.id.file_name;
      TextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        break missingId;
      }

      id = com.longi.meixin.product.R.id.file_size;
      TextView fileSize = rootView.findViewById(id);
      if (fileSize == null) {
        break missingId;
      }

      id = butterknife.R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = com.longi.meixin.product.R.id.option_layout;
      SwipeOptionLayout optionLayout = rootView.findViewById(id);
      if (optionLayout == null) {
        break missingId;
      }

      id = com.longi.meixin.product.R.id.sender;
      TextView sender = rootView.findViewById(id);
      if (sender == null) {
        break missingId;
      }

      id = com.longi.meixin.product.R.id.surface;
      ConstraintLayout surface = rootView.findViewById(id);
      if (surface == null) {
        break missingId;
      }

      // No lookup is needed for the container; a root that is not a SwipeLayout throws
      // ClassCastException here, after all eight lookups have passed.
      SwipeLayout container = (SwipeLayout) rootView;

      return new PSessionRecyclerItemRoamingFileBinding((SwipeLayout) rootView, date, deleteButton,
          fileName, fileSize, icon, optionLayout, sender, surface, container);
    }
    // Only reached through a break; the int id is turned into a resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
