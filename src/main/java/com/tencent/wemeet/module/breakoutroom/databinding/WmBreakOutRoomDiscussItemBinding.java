/*
 * Binds a layout that is inflated straight into an existing parent rather than under a root of its
 * own. inflate requires that parent, inflates the layout into it and passes the parent to bind, so
 * the parent becomes rootView. bind then resolves the join text, the title text and the icons
 * RecyclerView anywhere under the parent, failing on the first missing id.
 */
package com.tencent.wemeet.module.breakoutroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.breakoutroom.R;

public final class WmBreakOutRoomDiscussItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView breakOutRoomItemJoin;

  @NonNull
  public final TextView breakOutRoomItemTv;

  @NonNull
  public final RecyclerView icons;

  public WmBreakOutRoomDiscussItemBinding(@NonNull View rootView,
      @NonNull TextView breakOutRoomItemJoin, @NonNull TextView breakOutRoomItemTv,
      @NonNull RecyclerView icons) {
    this.rootView = rootView;
    this.breakOutRoomItemJoin = breakOutRoomItemJoin;
    this.breakOutRoomItemTv = breakOutRoomItemTv;
    this.icons = icons;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmBreakOutRoomDiscussItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no detached form of inflate here: the layout needs a parent to land in, so a null
    // parent is rejected up front.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this two-argument inflate attaches the inflated views to parent; its
    // return value is unused because the lookups go through parent.
    inflater.inflate(R.layout.wm_break_out_room_discuss_item, parent);
    // Lookups search the parent's whole subtree, so a view with the same id already elsewhere in
    // parent could be found instead of the new one.
    return bind(parent);
  }

  @NonNull
  public static WmBreakOutRoomDiscussItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.breakOutRoomItemJoin;
      TextView breakOutRoomItemJoin = rootView.findViewById(id);
      if (breakOutRoomItemJoin == null) {
        break missingId;
      }

      id = R.id.breakOutRoomItemTv;
      TextView breakOutRoomItemTv = rootView.findViewById(id);
      if (breakOutRoomItemTv == null) {
        break missingId;
      }

      id = R.id.icons;
      RecyclerView icons = rootView.findViewById(id);
      if (icons == null) {
        break missingId;
      }

      // rootView is stored as a plain View, since the parent passed in can be any view type.
      return new WmBreakOutRoomDiscussItemBinding(rootView, breakOutRoomItemJoin, breakOutRoomItemTv,
          icons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
