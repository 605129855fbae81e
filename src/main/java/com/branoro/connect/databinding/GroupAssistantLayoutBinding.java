/*
 * Binds the group_assistant_layout layout: a LinearLayout root holding a McButton and a
 * LinearLayout. inflate loads the layout and passes its root to bind. bind looks up the two
 * children in order and throws a NullPointerException naming the first one absent.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.longi.meixin.product.R;
import com.drarezo.widget.McButton;

public final class GroupAssistantLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Declared as McButton, so the view under add_assistant must be that class or assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final McButton addAssistant;

  @NonNull
  public final LinearLayout assistantEmptyTips;

  public GroupAssistantLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull McButton addAssistant, @NonNull LinearLayout assistantEmptyTips) {
    this.rootView = rootView;
    this.addAssistant = addAssistant;
    this.assistantEmptyTips = assistantEmptyTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupAssistantLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupAssistantLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout ID comes from com.branoro.connect.R, while both child IDs below come from the
    // imported R class.
    View root = inflater.inflate(com.branoro.connect.R.layout.group_assistant_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupAssistantLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // If add_assistant is missing, the walk stops here and assistant_empty_tips is never
      // checked.
      id = R.ViewIds.add_assistant;
      McButton addAssistant = rootView.findViewById(id);
      if (addAssistant == null) {
        break missingId;
      }

      id = R.ViewIds.assistant_empty_tips;
      LinearLayout assistantEmptyTips = rootView.findViewById(id);
      if (assistantEmptyTips == null) {
        break missingId;
      }

      // Reached only when both children were found. The root must be a LinearLayout for the cast.
      return new GroupAssistantLayoutBinding((LinearLayout) rootView, addAssistant,
          assistantEmptyTips);
    }
    // id still holds the failing ID, whose resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
