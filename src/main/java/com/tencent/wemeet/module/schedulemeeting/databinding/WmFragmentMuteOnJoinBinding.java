/*
 * Gives typed access to a layout whose root is a MuteOnJoinView and which contains a close image,
 * a RecyclerView and a title text. Inflating loads the layout detached, attaches it only on
 * request, and then calls bind. bind finds the three children in order (close, rlSelectDataList,
 * title) and throws on the first one that is absent. Because the root must be a MuteOnJoinView,
 * bind succeeds on a plain layout only if the layout file's root tag is that class.
 */
package com.tencent.wemeet.module.schedulemeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.schedulemeeting.R;
import com.tencent.wemeet.module.schedulemeeting.view.MuteOnJoinView;

public final class WmFragmentMuteOnJoinBinding implements ViewBinding {
  @NonNull
  public final MuteOnJoinView rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView rlSelectDataList;

  @NonNull
  public final TextView title;

  public WmFragmentMuteOnJoinBinding(@NonNull MuteOnJoinView rootView, @NonNull ImageView close,
      @NonNull RecyclerView rlSelectDataList, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.rlSelectDataList = rlSelectDataList;
    this.title = title;
  }

  @Override
  @NonNull
  public MuteOnJoinView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmFragmentMuteOnJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmFragmentMuteOnJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching is left to the explicit addView below.
    // That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.wm_fragment_mute_on_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmFragmentMuteOnJoinBinding bind(@NonNull View rootView) {
    // id follows each lookup, so a failure reports the right name. For example, a layout without
    // rlSelectDataList leaves id at R.ViewIds.rlSelectDataList.
    int id;
    missingId: {
      id = R.ViewIds.close;
      ImageView close = (ImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.ViewIds.rlSelectDataList;
      // The cast requires the view with this ID to be a RecyclerView, or a ClassCastException is
      // thrown.
      RecyclerView rlSelectDataList = (RecyclerView) rootView.findViewById(id);
      if (rlSelectDataList == null) {
        break missingId;
      }

      id = R.ViewIds.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root cast happens last. A root of another view type fails here even when all children
      // were found.
      return new WmFragmentMuteOnJoinBinding((MuteOnJoinView) rootView, close, rlSelectDataList,
          title);
    }
    // Runs only after a break from the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
