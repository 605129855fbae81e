/*
 * Binds the select-member fragment layout by inflating it directly into a caller-supplied parent
 * and then looking up its two child views inside that parent. The parent becomes the binding's
 * root, so getRoot returns the caller's ViewGroup rather than a freshly inflated view. bind fails
 * fast with a NullPointerException naming the first missing id.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.DialogStatView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SelectMemberFragmentView;

public final class WmFragmentSelectMemberBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DialogStatView dummyDialogStat;

  @NonNull
  public final SelectMemberFragmentView panelSelectMember;

  public WmFragmentSelectMemberBinding(@NonNull View rootView,
      @NonNull DialogStatView dummyDialogStat, @NonNull SelectMemberFragmentView panelSelectMember) {
    this.rootView = rootView;
    this.dummyDialogStat = dummyDialogStat;
    this.panelSelectMember = panelSelectMember;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmFragmentSelectMemberBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, the inflater adds the layout's views to parent,
    // which is why bind then searches parent itself.
    inflater.inflate(R.layout.wm_fragment_select_member, parent);
    return bind(parent);
  }

  @NonNull
  public static WmFragmentSelectMemberBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by name.
    int id;
    // Each lookup stores its id before searching. Breaking out of this block leaves id on the view
    // that was not found, and the code after the block reports it.
    missingId: {
      id = R.ViewIds.dummyDialogStat;
      DialogStatView dummyDialogStat = rootView.findViewById(id);
      if (dummyDialogStat == null) {
        break missingId;
      }

      id = R.ViewIds.panelSelectMember;
      SelectMemberFragmentView panelSelectMember = rootView.findViewById(id);
      if (panelSelectMember == null) {
        break missingId;
      }

      return new WmFragmentSelectMemberBinding((View) rootView, dummyDialogStat, panelSelectMember);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
