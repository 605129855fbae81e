/*
 * Binds the simultaneous-meeting translator layout, a LinearLayout root containing a
 * ConstraintLayout section, two CheckBoxes, a RecyclerView, a WMMessageEx and a TextView. The
 * inflate overloads create the tree and pass it to bind. bind finds the six children by ID in
 * order and throws a NullPointerException naming the first ID it cannot find. The constructor
 * stores the views without checking them, so non-null fields are guaranteed only for bindings
 * built through bind.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.uikit.widget.message.WMMessageEx;

public final class WmLayoutSimultaneousMeetingTranslatorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox cbExpandSimultaneousMembers;

  @NonNull
  public final ConstraintLayout clSimultaneous;

  @NonNull
  public final RecyclerView rvTranslator;

  @NonNull
  public final CheckBox switchSimultaneous;

  @NonNull
  public final WMMessageEx tvSiModifyDesc;

  @NonNull
  public final TextView tvSimultaneousPromp;

  public WmLayoutSimultaneousMeetingTranslatorBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbExpandSimultaneousMembers, @NonNull ConstraintLayout clSimultaneous,
      @NonNull RecyclerView rvTranslator, @NonNull CheckBox switchSimultaneous,
      @NonNull WMMessageEx tvSiModifyDesc, @NonNull TextView tvSimultaneousPromp) {
    this.rootView = rootView;
    this.cbExpandSimultaneousMembers = cbExpandSimultaneousMembers;
    this.clSimultaneous = clSimultaneous;
    this.rvTranslator = rvTranslator;
    this.switchSimultaneous = switchSimultaneous;
    this.tvSiModifyDesc = tvSiModifyDesc;
    this.tvSimultaneousPromp = tvSimultaneousPromp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLayoutSimultaneousMeetingTranslatorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLayoutSimultaneousMeetingTranslatorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. The root is attached only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_layout_simultaneous_meeting_translator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLayoutSimultaneousMeetingTranslatorBinding bind(@NonNull View rootView) {
    // findViewById searches the whole subtree, so each child may sit at any depth under the root,
    // for example inside clSimultaneous. The cast throws ClassCastException if a view with this ID
    // has a different type.
    CheckBox cbExpandSimultaneousMembers = (CheckBox) rootView.findViewById(R.id.cbExpandSimultaneousMembers);
    if (cbExpandSimultaneousMembers == null) {
      String missingId = rootView.getResources().getResourceName(R.id.cbExpandSimultaneousMembers);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    ConstraintLayout clSimultaneous = (ConstraintLayout) rootView.findViewById(R.id.clSimultaneous);
    if (clSimultaneous == null) {
      String missingId = rootView.getResources().getResourceName(R.id.clSimultaneous);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    RecyclerView rvTranslator = (RecyclerView) rootView.findViewById(R.id.rvTranslator);
    if (rvTranslator == null) {
      String missingId = rootView.getResources().getResourceName(R.id.rvTranslator);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    CheckBox switchSimultaneous = (CheckBox) rootView.findViewById(R.id.switchSimultaneous);
    if (switchSimultaneous == null) {
      String missingId = rootView.getResources().getResourceName(R.id.switchSimultaneous);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The WMMessageEx lookup follows the same rule: a missing view fails with its resource name,
    // and a view of another type fails the cast.
    WMMessageEx tvSiModifyDesc = (WMMessageEx) rootView.findViewById(R.id.tvSiModifyDesc);
    if (tvSiModifyDesc == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvSiModifyDesc);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView tvSimultaneousPromp = (TextView) rootView.findViewById(R.id.tvSimultaneousPromp);
    if (tvSimultaneousPromp == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvSimultaneousPromp);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast comes after all lookups, so a missing child is reported before a root that is
    // not a LinearLayout.
    return new WmLayoutSimultaneousMeetingTranslatorBinding((LinearLayout) rootView,
        cbExpandSimultaneousMembers, clSimultaneous, rvTranslator, switchSimultaneous,
        tvSiModifyDesc, tvSimultaneousPromp);
  }
}
