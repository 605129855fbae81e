/*
 * Assigns the footer holder's icon, description, arrow and divider views from its item view, and
 * nulls them on unbind. The ids come from three different R classes, matching the holder's
 * @BindView annotations. A missing id fails with the field named in the message, and a second
 * unbind throws IllegalStateException.
 */
package com.drarezo.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;

import butterknife.internal.Utils;

public class BaseSearchAdapter$FooterHolder_ViewBinding implements Unbinder {
  public BaseSearchAdapter.FooterHolder target;

  @UiThread
  public BaseSearchAdapter$FooterHolder_ViewBinding(BaseSearchAdapter.FooterHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.description = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.description, "field 'description'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, com.branoro.connect.R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // The divider is bound without a class check, since the field is a plain View.
    target.viewDivider = Utils.findRequiredView(source, com.branoro.wrap.R.id.view_divider, "field 'viewDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSearchAdapter.FooterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.description = null;
    target.ivArrow = null;
    target.viewDivider = null;
  }
}
