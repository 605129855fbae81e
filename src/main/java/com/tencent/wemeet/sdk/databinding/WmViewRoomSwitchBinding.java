/*
 * Binds the room-switch overlay, which shows a message text and a progress bar, by inflating its
 * layout directly into a given parent. Bind then runs on that parent, so the parent is the root
 * and both children are searched for beneath it. A null parent or a missing child causes a
 * NullPointerException.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmViewRoomSwitchBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, not a view created from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar progressBar;

  public WmViewRoomSwitchBinding(@NonNull View rootView, @NonNull TextView message,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.message = message;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewRoomSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root makes this inflate call attach the content to parent.
    inflater.inflate(R.layout.wm_view_room_switch, parent);
    // Binding parent means lookups also cover views parent held before inflation.
    return bind(parent);
  }

  @NonNull
  public static WmViewRoomSwitchBinding bind(@NonNull View rootView) {
    int id;
    // The message is checked before the progress bar; a break carries the failed id to the throw.
    missingId: {
      id = R.ViewIds.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.ViewIds.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new WmViewRoomSwitchBinding(rootView, message, progressBar);
    }
    // Names the missing view's id in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
