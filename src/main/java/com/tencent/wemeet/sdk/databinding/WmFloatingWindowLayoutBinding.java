/*
 * Binds the floating window layout to typed fields for its RelativeLayout root and ten further
 * views covering the share-ending controls, the shared-audio controls and divider lines. inflate
 * builds the tree from the layout resource and hands it to bind. bind looks up nine children by id
 * in a fixed order and stops at the first one not found, throwing NullPointerException with that
 * id's resource name. The remaining field, floatingWindow, is the root itself.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmFloatingWindowLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout endShareAudioWindow;

  @NonNull
  public final RelativeLayout endShareWindow;

  @NonNull
  public final LinearLayout floatingMainWindow;

  @NonNull
  public final LinearLayout floatingShareArrow;

  @NonNull
  public final RelativeLayout floatingWindow;

  @NonNull
  public final View hideLine;

  @NonNull
  public final ImageView ivEndSharedWindow;

  @NonNull
  public final ImageView ivSharedAudio;

  @NonNull
  public final TextView tvSharedAudio;

  @NonNull
  public final View verticalLine;

  public WmFloatingWindowLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout endShareAudioWindow, @NonNull RelativeLayout endShareWindow,
      @NonNull LinearLayout floatingMainWindow, @NonNull LinearLayout floatingShareArrow,
      @NonNull RelativeLayout floatingWindow, @NonNull View hideLine,
      @NonNull ImageView ivEndSharedWindow, @NonNull ImageView ivSharedAudio,
      @NonNull TextView tvSharedAudio, @NonNull View verticalLine) {
    this.rootView = rootView;
    this.endShareAudioWindow = endShareAudioWindow;
    this.endShareWindow = endShareWindow;
    this.floatingMainWindow = floatingMainWindow;
    this.floatingShareArrow = floatingShareArrow;
    this.floatingWindow = floatingWindow;
    this.hideLine = hideLine;
    this.ivEndSharedWindow = ivEndSharedWindow;
    this.ivSharedAudio = ivSharedAudio;
    this.tvSharedAudio = tvSharedAudio;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmFloatingWindowLayoutBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block to the error below.
    int id;
    missingId: {
      // Each lookup first writes its id into id, so a break carries the id of the failed view to
      // the error message; for example, if hideLine is absent, the four earlier lookups succeed
      // and the message names hideLine's resource.
      id = R.ViewIds.endShareAudioWindow;
      // findViewById searches the root and all its descendants, so a match may sit at any depth;
      // the result is cast by assignment, so a view of another type under this id throws
      // ClassCastException.
      RelativeLayout endShareAudioWindow = rootView.findViewById(id);
      if (endShareAudioWindow == null) {
        break missingId;
      }

      id = R.ViewIds.endShareWindow;
      RelativeLayout endShareWindow = rootView.findViewById(id);
      if (endShareWindow == null) {
        break missingId;
      }

      id = R.ViewIds.floatingMainWindow;
      LinearLayout floatingMainWindow = rootView.findViewById(id);
      if (floatingMainWindow == null) {
        break missingId;
      }

      id = R.ViewIds.floatingShareArrow;
      LinearLayout floatingShareArrow = rootView.findViewById(id);
      if (floatingShareArrow == null) {
        break missingId;
      }

      // floatingWindow is the root cast rather than a child found by id, so it can never trigger
      // the missing-view error and is the same object as rootView.
      RelativeLayout floatingWindow = (RelativeLayout) rootView;

      id = R.ViewIds.hideLine;
      View hideLine = rootView.findViewById(id);
      if (hideLine == null) {
        break missingId;
      }

      id = R.ViewIds.ivEndSharedWindow;
      ImageView ivEndSharedWindow = rootView.findViewById(id);
      if (ivEndSharedWindow == null) {
        break missingId;
      }

      id = R.ViewIds.ivSharedAudio;
      ImageView ivSharedAudio = rootView.findViewById(id);
      if (ivSharedAudio == null) {
        break missingId;
      }

      id = R.ViewIds.tvSharedAudio;
      TextView tvSharedAudio = rootView.findViewById(id);
      if (tvSharedAudio == null) {
        break missingId;
      }

      id = R.ViewIds.verticalLine;
      View verticalLine = rootView.findViewById(id);
      if (verticalLine == null) {
        break missingId;
      }

      return new WmFloatingWindowLayoutBinding((RelativeLayout) rootView, endShareAudioWindow,
          endShareWindow, floatingMainWindow, floatingShareArrow, floatingWindow, hideLine,
          ivEndSharedWindow, ivSharedAudio, tvSharedAudio, verticalLine);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmFloatingWindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmFloatingWindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate methods, parent only supplies layout params here; attaching happens
    // in the next step and needs parent to be non-null.
    View root = inflater.inflate(R.layout.wm_floating_window_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
