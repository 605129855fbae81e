/*
 * Binds the two TextViews of TxtDisplayActivity by id into its public fields and sets them back to
 * null on unbind.
 */
package com.branoro.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.branoro.oss.R;

import butterknife.internal.Utils;

public class TxtDisplayActivity_ViewBinding implements Unbinder {
    public TxtDisplayActivity target;

    @UiThread
    public TxtDisplayActivity_ViewBinding(TxtDisplayActivity target) {
        // Without an explicit root, views are looked up from the activity window's decor view, so
        // setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TxtDisplayActivity_ViewBinding(TxtDisplayActivity target, View source) {
        this.target = target;

        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.tvReload = Utils.findRequiredViewAsType(source, com.branoro.connect.R.id.tv_reload, "field 'tvReload'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TxtDisplayActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
        target.tvReload = null;
    }
}
