/*
 * Binds the p_session_session_item_bottom_view layout, whose root is a SwipeOptionLayout holding
 * five TextViews found by id. inflate creates the tree, and bind resolves each id in order. bind
 * returns a populated instance, or throws with the name of the first id not found.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.longi.meixin.product.R;
import com.drarezo.widget.SwipeOptionLayout;

public final class PSessionSessionItemBottomViewBinding implements ViewBinding {
  @NonNull
  public final SwipeOptionLayout rootView;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView selectText;

  @NonNull
  public final TextView starText;

  @NonNull
  public final TextView stickyTopText;

  public PSessionSessionItemBottomViewBinding(@NonNull SwipeOptionLayout rootView,
      @NonNull TextView deleteText, @NonNull TextView moreText, @NonNull TextView selectText,
      @NonNull TextView starText, @NonNull TextView stickyTopText) {
    this.rootView = rootView;
    this.deleteText = deleteText;
    this.moreText = moreText;
    this.selectText = selectText;
    this.starText = starText;
    this.stickyTopText = stickyTopText;
  }

  @Override
  @NonNull
  public SwipeOptionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionSessionItemBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionSessionItemBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_session_item_bottom_view,
        parent, false);
    // Needs a non-null parent when true, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionSessionItemBottomViewBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup the break skips the constructor call, leaving id at the failed value for
    // the message below.
    missingId: {
      // Same action_delete id as in the action bottom bar binding, but here it is read as a
      // TextView. A view that is not a TextView under that id fails the cast into this local.
      id = R.id.action_delete;
      TextView deleteText = rootView.findViewById(id);
      if (deleteText == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.action_more;
      TextView moreText = rootView.findViewById(id);
      if (moreText == null) {
        break missingId;
      }

      // Taken from com.branoro.wrap.R, while its neighbours use com.branoro.connect.R or the
      // imported class; each must match the layout's id.
      id = com.branoro.wrap.R.id.action_select;
      TextView selectText = rootView.findViewById(id);
      if (selectText == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.action_star;
      TextView starText = rootView.findViewById(id);
      if (starText == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.action_sticky_top;
      TextView stickyTopText = rootView.findViewById(id);
      if (stickyTopText == null) {
        break missingId;
      }

      // The root is cast only here, after all five lookups. A root that is not a SwipeOptionLayout
      // therefore throws ClassCastException rather than the missing-view error.
      return new PSessionSessionItemBottomViewBinding((SwipeOptionLayout) rootView, deleteText,
          moreText, selectText, starText, stickyTopText);
    }
    // getResourceName turns the failed id into the name shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
