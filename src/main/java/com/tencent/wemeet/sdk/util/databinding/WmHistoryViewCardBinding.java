/*
 * Holds typed references to the ten views of the wm_history_view_card layout: a divider line, a
 * ConstraintLayout item container and eight text views. inflate adds the layout's views directly
 * into a caller-supplied parent and binds that parent, so getRoot returns the parent. bind
 * resolves the children by id in declaration order, and the first id it cannot find aborts the
 * whole bind with a NullPointerException that names the resource; no partial binding is returned.
 */
package com.tencent.wemeet.sdk.util.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.util.R;

public final class WmHistoryViewCardBinding implements ViewBinding {
  /**
   * The view passed to bind; through inflate it is the parent group the layout was inflated into.
   */
  @NonNull
  public final View rootView;

  /**
   * Kept as a plain View, so bind needs no cast for it and any view type under that id is
   * accepted.
   */
  @NonNull
  public final View historyListEndLine;

  @NonNull
  public final ConstraintLayout layoutHistoryMeetingItem;

  @NonNull
  public final TextView tvArrow;

  @NonNull
  public final TextView tvJoinTime;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvOwner;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWeChat;

  public WmHistoryViewCardBinding(@NonNull View rootView, @NonNull View historyListEndLine,
      @NonNull ConstraintLayout layoutHistoryMeetingItem, @NonNull TextView tvArrow,
      @NonNull TextView tvJoinTime, @NonNull TextView tvNumber, @NonNull TextView tvOwner,
      @NonNull TextView tvPeriod, @NonNull TextView tvSelect, @NonNull TextView tvTitle,
      @NonNull TextView tvWeChat) {
    this.rootView = rootView;
    this.historyListEndLine = historyListEndLine;
    this.layoutHistoryMeetingItem = layoutHistoryMeetingItem;
    this.tvArrow = tvArrow;
    this.tvJoinTime = tvJoinTime;
    this.tvNumber = tvNumber;
    this.tvOwner = tvOwner;
    this.tvPeriod = tvPeriod;
    this.tvSelect = tvSelect;
    this.tvTitle = tvTitle;
    this.tvWeChat = tvWeChat;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmHistoryViewCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check so a null parent fails with the message parent before inflation starts; this
    // method has no other view it could bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views become children of parent and the return value is discarded; bind then
    // searches the whole parent, so a view already in parent with one of these ids could be found
    // instead.
    inflater.inflate(R.layout.wm_history_view_card, parent);
    return bind(parent);
  }

  @NonNull
  public static WmHistoryViewCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // On a break, id still holds the id that failed. For example, if only tvOwner is absent, the
    // first five lookups succeed, id is R.id.tvOwner at the break, and the message ends with that
    // resource's full name in package:id/tvOwner form.
    missingId: {
      id = R.id.historyListEndLine;
      View historyListEndLine = rootView.findViewById(id);
      if (historyListEndLine == null) {
        break missingId;
      }

      id = R.id.layoutHistoryMeetingItem;
      // A view with this id that is not a ConstraintLayout throws ClassCastException here, before
      // the null check is reached.
      ConstraintLayout layoutHistoryMeetingItem = (ConstraintLayout) rootView.findViewById(id);
      if (layoutHistoryMeetingItem == null) {
        break missingId;
      }

      id = R.id.tvArrow;
      TextView tvArrow = (TextView) rootView.findViewById(id);
      if (tvArrow == null) {
        break missingId;
      }

      id = R.id.tvJoinTime;
      TextView tvJoinTime = (TextView) rootView.findViewById(id);
      if (tvJoinTime == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = (TextView) rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvOwner;
      TextView tvOwner = (TextView) rootView.findViewById(id);
      if (tvOwner == null) {
        break missingId;
      }

      id = R.id.tvPeriod;
      TextView tvPeriod = (TextView) rootView.findViewById(id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tvSelect;
      TextView tvSelect = (TextView) rootView.findViewById(id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWeChat;
      TextView tvWeChat = (TextView) rootView.findViewById(id);
      if (tvWeChat == null) {
        break missingId;
      }

      return new WmHistoryViewCardBinding(rootView, historyListEndLine, layoutHistoryMeetingItem,
          tvArrow, tvJoinTime, tvNumber, tvOwner, tvPeriod, tvSelect, tvTitle, tvWeChat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
