/*
 * Binds a layout that is inflated straight into an existing parent instead of getting its own
 * root. inflate adds the layout's views into parent and then binds parent itself, so rootView is
 * the caller's container. bind looks up the channel name text and the icon image, and fails with
 * an exception naming the first id it cannot find.
 */
package com.tencent.wemeet.module.siminterpret.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.siminterpret.R;

public final class WmInMeetingSimultaneousListenerLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final ImageView siIcon;

  public WmInMeetingSimultaneousListenerLayoutBinding(@NonNull View rootView,
      @NonNull TextView channelName, @NonNull ImageView siIcon) {
    this.rootView = rootView;
    this.channelName = channelName;
    this.siIcon = siIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmInMeetingSimultaneousListenerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The inflated views go into parent, and parent becomes the binding root, so a null parent is
    // rejected before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_in_meeting_simultaneous_listener_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static WmInMeetingSimultaneousListenerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.channelName;
      TextView channelName = rootView.findViewById(id);
      if (channelName == null) {
        break missingId;
      }

      id = R.ViewIds.siIcon;
      ImageView siIcon = rootView.findViewById(id);
      if (siIcon == null) {
        break missingId;
      }

      return new WmInMeetingSimultaneousListenerLayoutBinding(rootView, channelName, siIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
