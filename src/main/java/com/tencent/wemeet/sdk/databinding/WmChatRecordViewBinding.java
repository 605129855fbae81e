/*
 * Binds the chat record screen: a header, a swipe-refresh container, the chat record list and an
 * empty-state text. inflate adds the layout's views directly to a required parent and binds that
 * parent. bind looks up the four required views in order and builds the binding only when all of
 * them exist; the first one missing raises an exception naming its resource.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.meeting.premeeting.chat.ChatRecordListView;

public final class WmChatRecordViewBinding implements ViewBinding {
  /**
   * Set to the parent handed to inflate or the view handed to bind, not to a view created from
   * this layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ChatRecordListView chatRecordListView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  public WmChatRecordViewBinding(@NonNull View rootView,
      @NonNull ChatRecordListView chatRecordListView, @NonNull TextView emptyView,
      @NonNull HeaderView headerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.chatRecordListView = chatRecordListView;
    this.emptyView = emptyView;
    this.headerView = headerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmChatRecordViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at runtime, so a null parent is rejected here with an exception
    // naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root without an attach flag makes the inflater add the views to parent, so bind
    // must search parent instead of a separate inflate result.
    inflater.inflate(R.layout.wm_chat_record_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmChatRecordViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break carries the failing view's id out of this
    // block.
    missingId: {
      id = R.ViewIds.chatRecordListView;
      ChatRecordListView chatRecordListView = (ChatRecordListView) rootView.findViewById(id);
      if (chatRecordListView == null) {
        break missingId;
      }

      id = R.ViewIds.emptyView;
      TextView emptyView = (TextView) rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.ViewIds.headerView;
      HeaderView headerView = (HeaderView) rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.ViewIds.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Only reached when all four lookups returned views, so every field is non-null.
      return new WmChatRecordViewBinding(rootView, chatRecordListView, emptyView, headerView,
          swipeRefreshLayout);
    }
    // For example, if swipeRefreshLayout were absent, id would still hold its id here and the
    // message would name that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
