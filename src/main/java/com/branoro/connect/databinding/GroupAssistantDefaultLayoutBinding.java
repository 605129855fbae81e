/*
 * Binds the group_assistant_default_layout layout, with a LinearLayout root and seven required
 * children. inflate loads the layout from the com.branoro.connect R class and hands the root to
 * bind. bind resolves the children in declaration order. Six IDs come from the imported R class
 * and the last from com.branoro.connect.R. The first child not found ends the walk with a
 * NullPointerException naming that resource.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.longi.meixin.product.R;

public final class GroupAssistantDefaultLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A TextView here, while the field of the same name in GroupAssistantLayoutBinding is a
   * McButton. The class is fixed by this binding's lookup.
   */
  @NonNull
  public final TextView addAssistant;

  /**
   * A LinearLayout container, found under ID assistant_empty_tips.
   */
  @NonNull
  public final LinearLayout assistantEmptyTips;

  /**
   * Another LinearLayout, found under group_assistant_none_tips and separate from
   * assistantEmptyTips above.
   */
  @NonNull
  public final LinearLayout groupAssistantNoneTips;

  @NonNull
  public final TextView groupAssistantNoneTipsOne;

  @NonNull
  public final TextView groupAssistantNoneTipsTwo;

  @NonNull
  public final TextView groupAssistantTips;

  @NonNull
  public final ImageView groupAssistantTipsImg;

  public GroupAssistantDefaultLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addAssistant, @NonNull LinearLayout assistantEmptyTips,
      @NonNull LinearLayout groupAssistantNoneTips, @NonNull TextView groupAssistantNoneTipsOne,
      @NonNull TextView groupAssistantNoneTipsTwo, @NonNull TextView groupAssistantTips,
      @NonNull ImageView groupAssistantTipsImg) {
    this.rootView = rootView;
    this.addAssistant = addAssistant;
    this.assistantEmptyTips = assistantEmptyTips;
    this.groupAssistantNoneTips = groupAssistantNoneTips;
    this.groupAssistantNoneTipsOne = groupAssistantNoneTipsOne;
    this.groupAssistantNoneTipsTwo = groupAssistantNoneTipsTwo;
    this.groupAssistantTips = groupAssistantTips;
    this.groupAssistantTipsImg = groupAssistantTipsImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupAssistantDefaultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupAssistantDefaultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the LinearLayout root used by bind.
    View root = inflater.inflate(com.branoro.connect.R.layout.group_assistant_default_layout, parent,
        false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupAssistantDefaultLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Each ID is assigned before its lookup, so after a break id names exactly the view that was
      // missing.
      id = R.ViewIds.add_assistant;
      TextView addAssistant = rootView.findViewById(id);
      if (addAssistant == null) {
        break missingId;
      }

      id = R.ViewIds.assistant_empty_tips;
      LinearLayout assistantEmptyTips = rootView.findViewById(id);
      if (assistantEmptyTips == null) {
        break missingId;
      }

      id = R.ViewIds.group_assistant_none_tips;
      LinearLayout groupAssistantNoneTips = rootView.findViewById(id);
      if (groupAssistantNoneTips == null) {
        break missingId;
      }

      id = R.ViewIds.group_assistant_none_tips_one;
      TextView groupAssistantNoneTipsOne = rootView.findViewById(id);
      if (groupAssistantNoneTipsOne == null) {
        break missingId;
      }

      // Example: if every view through group_assistant_none_tips_one exists but this one does not,
      // the error names group_assistant_none_tips_two. group_assistant_tips and the image are then
      // never looked up.
      id = R.ViewIds.group_assistant_none_tips_two;
      TextView groupAssistantNoneTipsTwo = rootView.findViewById(id);
      if (groupAssistantNoneTipsTwo == null) {
        break missingId;
      }

      id = R.ViewIds.group_assistant_tips;
      TextView groupAssistantTips = rootView.findViewById(id);
      if (groupAssistantTips == null) {
        break missingId;
      }

      // The only ID in this binding taken from com.branoro.connect.R instead of the imported R
      // class.
      id = com.branoro.connect.R.ViewIds.group_assistant_tips_img;
      ImageView groupAssistantTipsImg = rootView.findViewById(id);
      if (groupAssistantTipsImg == null) {
        break missingId;
      }

      // Casting the root requires it to be a LinearLayout; otherwise ClassCastException is thrown.
      return new GroupAssistantDefaultLayoutBinding((LinearLayout) rootView, addAssistant,
          assistantEmptyTips, groupAssistantNoneTips, groupAssistantNoneTipsOne,
          groupAssistantNoneTipsTwo, groupAssistantTips, groupAssistantTipsImg);
    }
    // Builds the error from the resource name of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
