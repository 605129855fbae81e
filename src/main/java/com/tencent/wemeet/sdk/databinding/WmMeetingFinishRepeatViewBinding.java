/*
 * Binds the repeat-finish choice screen into a container the caller supplies. The single inflate
 * overload inflates the layout directly into parent and then binds parent, so the holder's root is
 * the caller's container. bind finds a HeaderView, a LinearLayout and a RecyclerView among its
 * descendants, in that order, and throws naming the first one missing.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmMeetingFinishRepeatViewBinding implements ViewBinding {
  /**
   * Holds the container passed to inflate, typed View because that container is not one of the
   * layout's own views.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final HeaderView finishRepeatFrequencyChooseHeaderView;

  @NonNull
  public final LinearLayout llFinishRepeatFrequencyChoose;

  @NonNull
  public final RecyclerView rlFinishRepeatList;

  public WmMeetingFinishRepeatViewBinding(@NonNull View rootView,
      @NonNull HeaderView finishRepeatFrequencyChooseHeaderView,
      @NonNull LinearLayout llFinishRepeatFrequencyChoose,
      @NonNull RecyclerView rlFinishRepeatList) {
    this.rootView = rootView;
    this.finishRepeatFrequencyChooseHeaderView = finishRepeatFrequencyChooseHeaderView;
    this.llFinishRepeatFrequencyChoose = llFinishRepeatFrequencyChoose;
    this.rlFinishRepeatList = rlFinishRepeatList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmMeetingFinishRepeatViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at runtime despite @NonNull, because the annotation does not stop a null argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, this overload attaches the inflated views to it, which is why
    // bind can then search parent.
    inflater.inflate(R.layout.wm_meeting_finish_repeat_view, parent);
    // Returns a holder rooted at parent, so getRoot returns the caller's container.
    return bind(parent);
  }

  @NonNull
  public static WmMeetingFinishRepeatViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.ViewIds.finishRepeatFrequencyChooseHeaderView;
      HeaderView finishRepeatFrequencyChooseHeaderView = rootView.findViewById(id);
      if (finishRepeatFrequencyChooseHeaderView == null) {
        break missingId;
      }

      id = R.ViewIds.llFinishRepeatFrequencyChoose;
      LinearLayout llFinishRepeatFrequencyChoose = rootView.findViewById(id);
      if (llFinishRepeatFrequencyChoose == null) {
        break missingId;
      }

      id = R.ViewIds.rlFinishRepeatList;
      RecyclerView rlFinishRepeatList = rootView.findViewById(id);
      if (rlFinishRepeatList == null) {
        break missingId;
      }

      // No cast on the root, so any view containing the three IDs can be bound.
      return new WmMeetingFinishRepeatViewBinding(rootView, finishRepeatFrequencyChooseHeaderView,
          llFinishRepeatFrequencyChoose, rlFinishRepeatList);
    }
    // For example, a container holding the header and LinearLayout but no RecyclerView reaches
    // here with id set to R.ViewIds.rlFinishRepeatList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
