/*
 * Binds the wm_fragment_live_player_introduce layout, rooted at a FrameLayout, to five children:
 * introduceContent, introduceLayout, introduceLogo, noIntroduceLayout and noIntroduceTxt. The
 * inflate methods create the tree, and bind resolves the five IDs in that order. bind builds the
 * binding only when all five are present and otherwise throws with the first missing one.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmFragmentLivePlayerIntroduceBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView introduceContent;

  @NonNull
  public final ScrollView introduceLayout;

  @NonNull
  public final ImageView introduceLogo;

  @NonNull
  public final LinearLayout noIntroduceLayout;

  @NonNull
  public final TextView noIntroduceTxt;

  /**
   * Assigns each reference unchecked. Only bind guarantees that all of them are non-null.
   */
  public WmFragmentLivePlayerIntroduceBinding(@NonNull FrameLayout rootView,
      @NonNull TextView introduceContent, @NonNull ScrollView introduceLayout,
      @NonNull ImageView introduceLogo, @NonNull LinearLayout noIntroduceLayout,
      @NonNull TextView noIntroduceTxt) {
    this.rootView = rootView;
    this.introduceContent = introduceContent;
    this.introduceLayout = introduceLayout;
    this.introduceLogo = introduceLogo;
    this.noIntroduceLayout = noIntroduceLayout;
    this.noIntroduceTxt = noIntroduceTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmFragmentLivePlayerIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, then calls addView only when attachToParent is true, which
   * requires a non-null parent.
   */
  @NonNull
  public static WmFragmentLivePlayerIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_fragment_live_player_introduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step records the ID in id, then breaks out on a null result. For example, if
   * introduceLogo and noIntroduceTxt were both missing, the block exits at introduceLogo, and only
   * that name appears in the message.
   */
  @NonNull
  public static WmFragmentLivePlayerIntroduceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.introduceContent;
      TextView introduceContent = rootView.findViewById(id);
      if (introduceContent == null) {
        break missingId;
      }

      id = R.ViewIds.introduceLayout;
      ScrollView introduceLayout = rootView.findViewById(id);
      if (introduceLayout == null) {
        break missingId;
      }

      id = R.ViewIds.introduceLogo;
      ImageView introduceLogo = rootView.findViewById(id);
      if (introduceLogo == null) {
        break missingId;
      }

      id = R.ViewIds.noIntroduceLayout;
      LinearLayout noIntroduceLayout = rootView.findViewById(id);
      if (noIntroduceLayout == null) {
        break missingId;
      }

      id = R.ViewIds.noIntroduceTxt;
      TextView noIntroduceTxt = rootView.findViewById(id);
      if (noIntroduceTxt == null) {
        break missingId;
      }

      // All lookups succeeded. A root that is not a FrameLayout fails this cast with
      // ClassCastException.
      return new WmFragmentLivePlayerIntroduceBinding((FrameLayout) rootView, introduceContent,
          introduceLayout, introduceLogo, noIntroduceLayout, noIntroduceTxt);
    }
    // Builds the error text from the resource name of the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
