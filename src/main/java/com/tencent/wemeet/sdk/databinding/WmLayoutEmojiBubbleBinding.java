/*
 * Binds the emoji bubble layout, a LinearLayout root holding an arrow image, an emoji bubble list
 * and a page indicator, to typed fields. Both inflate overloads inflate the resource and end in
 * bind. bind looks up the children in the order arrow, list, indicator. It throws
 * NullPointerException naming the first ID it does not find, so a returned binding has every child
 * present.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.base.widget.PageIndicatorDotView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.EmojiBubbleListView;

public final class WmLayoutEmojiBubbleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView emojiArrow;

  @NonNull
  public final EmojiBubbleListView emojiBubbleListView;

  @NonNull
  public final PageIndicatorDotView emojiPageIndicator;

  /**
   * Stores references only; nothing here checks them for null.
   */
  public WmLayoutEmojiBubbleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView emojiArrow, @NonNull EmojiBubbleListView emojiBubbleListView,
      @NonNull PageIndicatorDotView emojiPageIndicator) {
    this.rootView = rootView;
    this.emojiArrow = emojiArrow;
    this.emojiBubbleListView = emojiBubbleListView;
    this.emojiPageIndicator = emojiPageIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLayoutEmojiBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLayoutEmojiBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root; when the flag is true, the root is
    // attached below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_layout_emoji_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLayoutEmojiBubbleBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means a required child view was not found; id holds its ID.
    int id;
    missingId: {
      // The arrow is looked up first, so when the arrow and the indicator are both absent the
      // exception names the arrow's ID.
      id = R.ViewIds.emojiArrow;
      ImageView emojiArrow = (ImageView) rootView.findViewById(id);
      if (emojiArrow == null) {
        break missingId;
      }

      id = R.ViewIds.emojiBubbleListView;
      // The view under this ID must be an EmojiBubbleListView; a view of another class fails the
      // cast with ClassCastException.
      EmojiBubbleListView emojiBubbleListView = (EmojiBubbleListView) rootView.findViewById(id);
      if (emojiBubbleListView == null) {
        break missingId;
      }

      id = R.ViewIds.emojiPageIndicator;
      PageIndicatorDotView emojiPageIndicator = (PageIndicatorDotView) rootView.findViewById(id);
      if (emojiPageIndicator == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root must be a LinearLayout for this
      // cast.
      return new WmLayoutEmojiBubbleBinding((LinearLayout) rootView, emojiArrow, emojiBubbleListView,
          emojiPageIndicator);
    }
    // Converts the failed ID to its full resource name; an unknown ID makes getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
