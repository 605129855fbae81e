/*
 * Gives typed access to a panel layout with a LinearLayout root that holds a close image, a
 * RelativeLayout, an inner LinearLayout and a title text. The inflate overloads load the layout
 * detached, optionally attach it, and then delegate to bind. bind looks up the four children in
 * order (close, layoutTemplate, memberShipPanel, title) and stops at the first one that is
 * missing. Each field is set once in the constructor and is final, so a binding always reflects
 * the views it was built from.
 */
package com.tencent.wemeet.module.schedulemeeting.databinding;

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

import com.tencent.wemeet.module.schedulemeeting.R;

public final class WmFragmentMemberShipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RelativeLayout layoutTemplate;

  @NonNull
  public final LinearLayout memberShipPanel;

  @NonNull
  public final TextView title;

  public WmFragmentMemberShipBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull RelativeLayout layoutTemplate, @NonNull LinearLayout memberShipPanel,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.layoutTemplate = layoutTemplate;
    this.memberShipPanel = memberShipPanel;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmFragmentMemberShipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmFragmentMemberShipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here even when the caller wants attaching. The root is added below
    // instead, so bind receives the layout's root and not the parent. A null parent together with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.wm_fragment_member_ship, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmFragmentMemberShipBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so the exception below can name exactly the view that
    // was not found.
    int id;
    missingId: {
      id = R.ViewIds.close;
      ImageView close = (ImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.ViewIds.layoutTemplate;
      // The casts assume the types the layout declares. A matching ID on a view of another class
      // throws a ClassCastException rather than breaking out.
      RelativeLayout layoutTemplate = (RelativeLayout) rootView.findViewById(id);
      if (layoutTemplate == null) {
        break missingId;
      }

      id = R.ViewIds.memberShipPanel;
      LinearLayout memberShipPanel = (LinearLayout) rootView.findViewById(id);
      if (memberShipPanel == null) {
        break missingId;
      }

      id = R.ViewIds.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The root itself must be a LinearLayout for
      // this cast to work.
      return new WmFragmentMemberShipBinding((LinearLayout) rootView, close, layoutTemplate,
          memberShipPanel, title);
    }
    // Reached only by a break. The failed ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
