/*
 * Binds the palette group, paint icon and picture views of AfterEffectActivity to its public
 * fields by id, failing if any is missing, and clears them again in unbind.
 */
package com.branoro.web.camera.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.branoro.connect.R;

import butterknife.internal.Utils;

public class AfterEffectActivity_ViewBinding implements Unbinder {
  public AfterEffectActivity target;

  @UiThread
  public AfterEffectActivity_ViewBinding(AfterEffectActivity target) {
    // With no root view given, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AfterEffectActivity_ViewBinding(AfterEffectActivity target, View source) {
    this.target = target;

    target.rg_palette = Utils.findRequiredViewAsType(source, R.id.rg_palette, "field 'rg_palette'", RadioGroup.class);
    target.iv_palette_paint = Utils.findRequiredViewAsType(source, R.id.iv_palette_paint, "field 'iv_palette_paint'", ImageView.class);
    target.iv_origin_pic = Utils.findRequiredViewAsType(source, R.id.iv_origin_pic, "field 'iv_origin_pic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterEffectActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_palette = null;
    target.iv_palette_paint = null;
    target.iv_origin_pic = null;
  }
}
