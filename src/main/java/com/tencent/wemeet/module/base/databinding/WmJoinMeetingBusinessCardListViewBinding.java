/*
 * Binds the business-card list layout to typed fields: back and close ImageViews, a header
 * ConstraintLayout, a RecyclerView, a title TextView, and a bottom area wrapped in its own
 * binding. inflate fills a caller-supplied parent with the layout's views and binds that parent,
 * so rootView is the parent itself. bind looks up six ids in a fixed order and throws with the
 * name of the first one it cannot find.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wemeet.module.base.R;

/**
 * <ul>
 * <li>{@link #ivBack}
 * <li>{@link #ivClose}
 * <li>{@link #layoutBottom}
 * <li>{@link #layoutHeader}
 * <li>{@link #listBusinessCard}
 * <li>{@link #tvTitle}
 * </ul>
 */
@SuppressWarnings("unused")
public final class WmJoinMeetingBusinessCardListViewBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final View rootView;

  @androidx.annotation.NonNull
  public final ImageView ivBack;

  @androidx.annotation.NonNull
  public final ImageView ivClose;

  /**
   * A nested binding built from the view found under the layoutBottom id, rather than that raw
   * view.
   */
  @androidx.annotation.NonNull
  public final WmBusinessCardBottomButtonBinding layoutBottom;

  @androidx.annotation.NonNull
  public final ConstraintLayout layoutHeader;

  @androidx.annotation.NonNull
  public final RecyclerView listBusinessCard;

  @androidx.annotation.NonNull
  public final TextView tvTitle;

  public WmJoinMeetingBusinessCardListViewBinding(@androidx.annotation.NonNull View rootView,
      @androidx.annotation.NonNull ImageView ivBack, @androidx.annotation.NonNull ImageView ivClose,
      @androidx.annotation.NonNull WmBusinessCardBottomButtonBinding layoutBottom,
      @androidx.annotation.NonNull ConstraintLayout layoutHeader,
      @androidx.annotation.NonNull RecyclerView listBusinessCard, @androidx.annotation.NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.layoutBottom = layoutBottom;
    this.layoutHeader = layoutHeader;
    this.listBusinessCard = listBusinessCard;
    this.tvTitle = tvTitle;
  }

  @Override
  @androidx.annotation.NonNull
  public View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static WmJoinMeetingBusinessCardListViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.NonNull ViewGroup parent) {
    // parent is required because the layout is added into it, and this class offers no detached
    // inflate.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_join_meeting_business_card_list_view, parent);
    // inflate with a root and no attach flag attaches the content to that root and returns it, so
    // parent becomes rootView.
    return bind(parent);
  }

  @androidx.annotation.NonNull
  public static WmJoinMeetingBusinessCardListViewBinding bind(@androidx.annotation.NonNull View rootView) {
    // id is reassigned before every lookup so that, after a break out of the labeled block, it
    // names the view that was not found.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      View layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }
      // Built only after the null check, so the nested bind always receives a real view.
      WmBusinessCardBottomButtonBinding layoutBottomBinding = WmBusinessCardBottomButtonBinding.bind(layoutBottom);

      id = R.id.layoutHeader;
      ConstraintLayout layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.listBusinessCard;
      RecyclerView listBusinessCard = rootView.findViewById(id);
      if (listBusinessCard == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All six children were found; the parent is stored as the root without any cast.
      return new WmJoinMeetingBusinessCardListViewBinding(rootView, ivBack, ivClose, layoutBottomBinding, layoutHeader,
          listBusinessCard, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
