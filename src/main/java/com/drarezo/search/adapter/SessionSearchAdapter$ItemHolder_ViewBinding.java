/*
 * Fills the six view fields of a SessionSearchAdapter.ItemHolder from an inflated contact row and
 * sets them back to null on unbind. Unbind throws if the binding was already cleared, so it can
 * succeed only once.
 */
package com.drarezo.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarezo.widget.McCheckBox;
import com.branoro.wrap.R;

public class SessionSearchAdapter$ItemHolder_ViewBinding implements Unbinder {
  public SessionSearchAdapter.ItemHolder target;

  @UiThread
  public SessionSearchAdapter$ItemHolder_ViewBinding(SessionSearchAdapter.ItemHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    // Ids come from three different R classes; each lookup is required, so a layout lacking any of
    // them fails at bind time instead of leaving a null field.
    target.callBtn = Utils.findRequiredViewAsType(source, com.branoro.connect.R.id.call_btn, "field 'callBtn'", AppCompatImageView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, com.branoro.oss.R.id.checkbox, "field 'checkbox'", McCheckBox.class);
    // The star is looked up without a type check, matching its plain View field, so any view with
    // that id is accepted.
    target.star = Utils.findRequiredView(source, com.branoro.connect.R.id.img_star, "field 'star'");
  }

  @Override
  @CallSuper public void unbind() {
    SessionSearchAdapter.ItemHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.description = null;
    target.callBtn = null;
    target.checkbox = null;
    target.star = null;
  }
}
