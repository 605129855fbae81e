/*
 * Binds a list item whose FrameLayout root holds an ImageView named checked and two TextViews
 * named tcp and title. Either inflate overload inflates the item and passes its root to bind. bind
 * resolves the three views by ID and builds the holder, throwing on the first view that is absent.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmListItemEvnBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView checked;

  @NonNull
  public final TextView tcp;

  @NonNull
  public final TextView title;

  public WmListItemEvnBinding(@NonNull FrameLayout rootView, @NonNull ImageView checked,
      @NonNull TextView tcp, @NonNull TextView title) {
    this.rootView = rootView;
    this.checked = checked;
    this.tcp = tcp;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmListItemEvnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmListItemEvnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the inflater from attaching, so addView below is the only attach path. That
    // path runs only when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_list_item_evn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmListItemEvnBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.ViewIds.checked;
      ImageView checked = rootView.findViewById(id);
      if (checked == null) {
        break missingId;
      }

      id = R.ViewIds.tcp;
      TextView tcp = rootView.findViewById(id);
      if (tcp == null) {
        break missingId;
      }

      id = R.ViewIds.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new WmListItemEvnBinding((FrameLayout) rootView, checked, tcp, title);
    }
    // After a break, id names the missing view. For example, if checked is found but tcp is not,
    // the message carries tcp's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
