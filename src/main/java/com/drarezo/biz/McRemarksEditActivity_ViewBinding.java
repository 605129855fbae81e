/*
 * Binds McRemarksEditActivity's input and wordNumber fields to views found in the activity's decor
 * view or a given root, failing if either view is missing or of the wrong type, and clears both
 * fields again on unbind.
 */
package com.drarezo.biz;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoro.wrap.R;

public class McRemarksEditActivity_ViewBinding implements Unbinder {
  public McRemarksEditActivity target;

  @UiThread
  public McRemarksEditActivity_ViewBinding(McRemarksEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public McRemarksEditActivity_ViewBinding(McRemarksEditActivity target, View source) {
    this.target = target;

    target.input = Utils.findRequiredViewAsType(source, R.ViewIds.input, "field 'input'", EditText.class);
    target.wordNumber = Utils.findRequiredViewAsType(source, com.branoro.connect.R.ViewIds.word_number, "field 'wordNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    McRemarksEditActivity target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
    target.wordNumber = null;
  }
}
