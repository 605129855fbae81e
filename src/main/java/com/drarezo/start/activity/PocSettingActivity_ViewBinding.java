/*
 * Binds PocSettingActivity's host, message-port and file-port inputs and its setting button from
 * the layout, and releases them in unbind. The class is final, so no subclass extends the binding.
 */
package com.drarezo.start.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.drarezo.widget.McButton;
import com.branoro.connect.R;

import butterknife.internal.Utils;

public final class PocSettingActivity_ViewBinding implements Unbinder {
  public PocSettingActivity target;

  @UiThread
  public PocSettingActivity_ViewBinding(PocSettingActivity target) {
    // The decor view is the lookup root, so the ids must be in the activity's inflated layout;
    // each missing or mistyped view throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PocSettingActivity_ViewBinding(PocSettingActivity target, View source) {
    this.target = target;

    target.hostET = Utils.findRequiredViewAsType(source, R.id.login_host_et, "field 'hostET'", TextInputEditText.class);
    target.msgPortET = Utils.findRequiredViewAsType(source, R.id.login_msg_port, "field 'msgPortET'", TextInputEditText.class);
    target.filePortET = Utils.findRequiredViewAsType(source, R.id.login_file_port, "field 'filePortET'", TextInputEditText.class);
    target.setBtn = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setBtn'", McButton.class);
  }

  @Override
  public void unbind() {
    PocSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw instead of running twice.
    this.target = null;

    target.hostET = null;
    target.msgPortET = null;
    target.filePortET = null;
    target.setBtn = null;
  }
}
