/*
 * Binds a waiting-count tip layout whose content is added into a caller's parent and exposes one
 * TextView. inflate adds the layout's content into parent and binds parent, so rootView is that
 * parent. bind throws a NullPointerException naming the id if waitingNum is not found beneath it.
 */
package com.tencent.wemeet.module.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.member.R;

public final class WmViewWaitingNumTipsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView waitingNum;

  public WmViewWaitingNumTipsBinding(@NonNull View rootView, @NonNull TextView waitingNum) {
    this.rootView = rootView;
    this.waitingNum = waitingNum;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewWaitingNumTipsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory because it becomes the root that bind searches and stores.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to the non-null parent. The returned view is
    // ignored.
    inflater.inflate(R.layout.wm_view_waiting_num_tips, parent);
    return bind(parent);
  }

  @NonNull
  public static WmViewWaitingNumTipsBinding bind(@NonNull View rootView) {
    int id;
    id = R.ViewIds.waitingNum;
    // With a single required child, a failed lookup is reported here directly, without a labeled
    // block.
    TextView waitingNum = rootView.findViewById(id);
    if (waitingNum == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new WmViewWaitingNumTipsBinding(rootView, waitingNum);
  }
}
