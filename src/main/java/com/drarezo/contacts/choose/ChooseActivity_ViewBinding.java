/*
 * Looks up each of ChooseActivity's seven views by resource id and stores it in the matching field
 * of the activity, then sets all of them back to null in unbind(). The one-argument constructor
 * searches the activity's window decor view, so it has to run after the activity's content view is
 * set. A binding can be unbound once.
 */
package com.drarezo.contacts.choose;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarezo.contacts.R;

/**
 * Binds the views of ChooseActivity to its fields by resource id and clears them again in
 * unbind().
 */
public class ChooseActivity_ViewBinding implements Unbinder {
  public ChooseActivity target;

  @UiThread
  public ChooseActivity_ViewBinding(ChooseActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseActivity_ViewBinding(ChooseActivity target, View source) {
    this.target = target;

    // Each required lookup fails when the id is absent from source, and the quoted field name is
    // only the text of that failure. The AsType variants also cast to the given class, while
    // multipleBottomBar and contentFrame stay plain View.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    target.multipleBottomBar = Utils.findRequiredView(source, R.id.multiple_bottom_bar, "field 'multipleBottomBar'");
    target.selectedList = Utils.findRequiredViewAsType(source, R.id.selected_list, "field 'selectedList'", RecyclerView.class);
    target.selectedCount = Utils.findRequiredViewAsType(source, R.id.selected_count, "field 'selectedCount'", TextView.class);
    target.scaleButton = Utils.findRequiredViewAsType(source, R.id.scale_button, "field 'scaleButton'", FrameLayout.class);
    target.okBtn = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'okBtn'", Button.class);
    target.contentFrame = Utils.findRequiredView(source, R.id.content_frame, "field 'contentFrame'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseActivity target = this.target;
    // Nulling target before the fields makes a second unbind() fail here, and the local copy still
    // lets the fields below be cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintLayout = null;
    target.multipleBottomBar = null;
    target.selectedList = null;
    target.selectedCount = null;
    target.scaleButton = null;
    target.okBtn = null;
    target.contentFrame = null;
  }
}
