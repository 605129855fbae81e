/*
 * Assigns the title TextView of BaseSearchAdapter.TitleHolder from its item view and nulls it on
 * unbind. A missing id or wrong view class fails with the field named, and a second unbind throws
 * IllegalStateException.
 */
package com.drarezo.search.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;

import butterknife.internal.Utils;

public class BaseSearchAdapter$TitleHolder_ViewBinding implements Unbinder {
  public BaseSearchAdapter.TitleHolder target;

  @UiThread
  public BaseSearchAdapter$TitleHolder_ViewBinding(BaseSearchAdapter.TitleHolder target,
      View source) {
    this.target = target;

    // The id comes from butterknife.R, the same class the holder's @BindView uses.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSearchAdapter.TitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
