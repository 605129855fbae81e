/*
 * Connects a WebViewFragment to the views of its inflated layout and later lets go of them. The
 * constructor looks up ten views by id inside source and stores each in the matching public field
 * of the fragment. unbind sets every one of those fields back to null, so the fragment no longer
 * holds references to the views.
 */
package com.drarezo.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import com.longi.meixin.product.R;

import butterknife.internal.Utils;

public class WebViewFragment_ViewBinding implements Unbinder {
  public WebViewFragment target;

  /**
   * Each lookup goes through a required-view helper, so an id absent from source makes the
   * constructor throw, and the quoted field name is the text used in that error. The ids come from
   * three different R classes, and the layout behind source must contain all ten.
   */
  @UiThread
  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    target.loadingTipsText = Utils.findRequiredViewAsType(source, R.id.loading_tv, "field 'loadingTipsText'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.container, "field 'container'", RelativeLayout.class);
    target.goBackButton = Utils.findRequiredViewAsType(source, com.branoro.connect.R.id.goback_iv, "field 'goBackButton'", ImageView.class);
    target.backgroundLayout = Utils.findRequiredViewAsType(source, com.branoro.connect.R.id.background_layout, "field 'backgroundLayout'", CoordinatorLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.errorLayout = Utils.findRequiredView(source, com.branoro.connect.R.id.error_layout, "field 'errorLayout'");
    target.error = Utils.findRequiredView(source, com.branoro.connect.R.id.error, "field 'error'");
    target.updateModulePanel = Utils.findRequiredView(source, R.id.update_module_panel, "field 'updateModulePanel'");
    target.processTv = Utils.findRequiredViewAsType(source, R.id.process_tv, "field 'processTv'", TextView.class);
    target.iconIv = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.icon_iv, "field 'iconIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and cleared before the fields are nulled, so a second call finds null and
    // throws instead of running again.
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingTipsText = null;
    target.container = null;
    target.goBackButton = null;
    target.backgroundLayout = null;
    target.progressBar = null;
    target.errorLayout = null;
    target.error = null;
    target.updateModulePanel = null;
    target.processTv = null;
    target.iconIv = null;
  }
}
