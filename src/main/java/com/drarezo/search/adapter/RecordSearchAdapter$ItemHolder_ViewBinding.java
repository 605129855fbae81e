/*
 * Fills the four view fields of a RecordSearchAdapter.ItemHolder from an inflated row and sets
 * them back to null on unbind. The constructor must run first, and unbind can succeed only once
 * per binding.
 */
package com.drarezo.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoro.wrap.R;

public class RecordSearchAdapter$ItemHolder_ViewBinding implements Unbinder {
  public RecordSearchAdapter.ItemHolder target;

  @UiThread
  public RecordSearchAdapter$ItemHolder_ViewBinding(RecordSearchAdapter.ItemHolder target, View source) {
    this.target = target;

    // Each lookup is a required one, so a row layout missing any of these ids fails here instead
    // of leaving a null field; the date id comes from a different R class than the other three.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, com.drarezo.meeting.R.id.date, "field 'date'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    RecordSearchAdapter.ItemHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.description = null;
    target.date = null;
  }
}
