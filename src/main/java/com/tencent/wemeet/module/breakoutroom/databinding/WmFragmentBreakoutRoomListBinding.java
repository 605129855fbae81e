/*
 * Binds the breakout room list fragment layout: a LinearLayout root containing a toolbar view, a
 * RecyclerView and a title text view. The inflate overloads delegate to bind, which resolves the
 * three children in a fixed order and throws if any is absent. Code holding a binding can
 * therefore use every field without null checks.
 */
package com.tencent.wemeet.module.breakoutroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.breakoutroom.R;
import com.tencent.wemeet.module.breakoutroom.view.BreakoutRoomToolbarView;

public final class WmFragmentBreakoutRoomListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BreakoutRoomToolbarView breakOutRoomBtnContainer;

  @NonNull
  public final RecyclerView breakOutRoomDiscussRV;

  @NonNull
  public final AppCompatTextView tvBreakOutRoomTitle;

  public WmFragmentBreakoutRoomListBinding(@NonNull LinearLayout rootView,
      @NonNull BreakoutRoomToolbarView breakOutRoomBtnContainer,
      @NonNull RecyclerView breakOutRoomDiscussRV,
      @NonNull AppCompatTextView tvBreakOutRoomTitle) {
    this.rootView = rootView;
    this.breakOutRoomBtnContainer = breakOutRoomBtnContainer;
    this.breakOutRoomDiscussRV = breakOutRoomDiscussRV;
    this.tvBreakOutRoomTitle = tvBreakOutRoomTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmFragmentBreakoutRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmFragmentBreakoutRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to parent;
    // attaching happens only in the addView call, when it is requested.
    View root = inflater.inflate(R.layout.wm_fragment_breakout_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmFragmentBreakoutRoomListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in the order toolbar, RecyclerView, then title, and id is updated before each
    // one, so the exception names the first missing view. With the toolbar absent, neither later
    // view is searched for.
    missingId: {
      id = R.id.breakOutRoomBtnContainer;
      BreakoutRoomToolbarView breakOutRoomBtnContainer = rootView.findViewById(id);
      if (breakOutRoomBtnContainer == null) {
        break missingId;
      }

      id = R.id.breakOutRoomDiscussRV;
      RecyclerView breakOutRoomDiscussRV = rootView.findViewById(id);
      if (breakOutRoomDiscussRV == null) {
        break missingId;
      }

      id = R.id.tvBreakOutRoomTitle;
      AppCompatTextView tvBreakOutRoomTitle = rootView.findViewById(id);
      if (tvBreakOutRoomTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so the layout's root element must stay a
      // LinearLayout for bind to succeed.
      return new WmFragmentBreakoutRoomListBinding((LinearLayout) rootView,
          breakOutRoomBtnContainer, breakOutRoomDiscussRV, tvBreakOutRoomTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
