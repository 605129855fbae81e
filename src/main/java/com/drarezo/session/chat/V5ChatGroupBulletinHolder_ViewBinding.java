/*
 * Fills V5ChatGroupBulletinHolder's four TextView fields from the item view by id when
 * constructed, and unbind sets them back to null so the holder no longer keeps the views.
 */
package com.drarezo.session.chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoro.connect.R;

/**
 * Binds the views of V5ChatGroupBulletinHolder to their fields, and unbind releases them again.
 */
public class V5ChatGroupBulletinHolder_ViewBinding implements Unbinder {
  public V5ChatGroupBulletinHolder target;

  @UiThread
  public V5ChatGroupBulletinHolder_ViewBinding(V5ChatGroupBulletinHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or is not a TextView, naming the field in the
    // message.
    target.datetime = Utils.findRequiredViewAsType(source, R.id.datetime, "field 'datetime'", TextView.class);
    target.from = Utils.findRequiredViewAsType(source, R.id.from, "field 'from'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.messageReadState = Utils.findRequiredViewAsType(source, R.id.message_read_state, "field 'messageReadState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    V5ChatGroupBulletinHolder target = this.target;
    // target is cleared on the first unbind, so a second call is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datetime = null;
    target.from = null;
    target.text = null;
    target.messageReadState = null;
  }
}
