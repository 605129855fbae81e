/*
 * Binds a guide card layout whose views are inflated straight into a caller-supplied parent, so
 * the binding's root is that parent rather than a view created from the layout. inflate requires a
 * parent, inflates the layout into it, then binds the parent. bind searches under the given view
 * for eleven children by id in field order and throws, naming the first one missing. There is no
 * inflate without a parent and no attach flag, and the root is kept as a plain View without a
 * cast.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmFinishGuideViewBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; after inflate that is the parent, so getRoot returns the
   * parent and not a view built from this layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnJumpDetail;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView imgBackGround;

  @NonNull
  public final LinearLayout rootCard;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView topTitle;

  @NonNull
  public final Guideline verLineLeft;

  @NonNull
  public final Guideline verLineRight;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  public WmFinishGuideViewBinding(@NonNull View rootView, @NonNull ImageView btnClose,
      @NonNull Button btnJumpDetail, @NonNull TextView content, @NonNull ImageView imgBackGround,
      @NonNull LinearLayout rootCard, @NonNull TextView title, @NonNull TextView topTitle,
      @NonNull Guideline verLineLeft, @NonNull Guideline verLineRight, @NonNull View view3,
      @NonNull View view4) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnJumpDetail = btnJumpDetail;
    this.content = content;
    this.imgBackGround = imgBackGround;
    this.rootCard = rootCard;
    this.title = title;
    this.topTitle = topTitle;
    this.verLineLeft = verLineLeft;
    this.verLineRight = verLineRight;
    this.view3 = view3;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmFinishGuideViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is inflated into it. The explicit check throws with
    // the parameter name before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent the two-argument inflate attaches the layout's views to it and
    // returns parent. That return value is ignored and parent is bound directly.
    inflater.inflate(R.layout.wm_finish_guide_view, parent);
    // Lookups run over the whole parent subtree. If parent already held views with these ids,
    // findViewById may return those instead of the newly inflated ones.
    return bind(parent);
  }

  @NonNull
  public static WmFinishGuideViewBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the one that was looked up last.
    int id;
    missingId: {
      id = R.ViewIds.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.ViewIds.btnJumpDetail;
      Button btnJumpDetail = rootView.findViewById(id);
      if (btnJumpDetail == null) {
        break missingId;
      }

      id = R.ViewIds.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.ViewIds.imgBackGround;
      ImageView imgBackGround = rootView.findViewById(id);
      if (imgBackGround == null) {
        break missingId;
      }

      id = R.ViewIds.rootCard;
      LinearLayout rootCard = rootView.findViewById(id);
      if (rootCard == null) {
        break missingId;
      }

      id = R.ViewIds.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.ViewIds.topTitle;
      TextView topTitle = rootView.findViewById(id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.ViewIds.ver_line_left;
      Guideline verLineLeft = rootView.findViewById(id);
      if (verLineLeft == null) {
        break missingId;
      }

      id = R.ViewIds.ver_line_right;
      Guideline verLineRight = rootView.findViewById(id);
      if (verLineRight == null) {
        break missingId;
      }

      id = R.ViewIds.view3;
      View view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      id = R.ViewIds.view4;
      View view4 = rootView.findViewById(id);
      if (view4 == null) {
        break missingId;
      }

      // rootView is passed through uncast, which is why the root field is typed View.
      return new WmFinishGuideViewBinding(rootView, btnClose, btnJumpDetail, content, imgBackGround,
          rootCard, title, topTitle, verLineLeft, verLineRight, view3, view4);
    }
    // Example: if every view through title is found but topTitle is absent, id equals
    // R.ViewIds.topTitle and the message names it. Views after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
