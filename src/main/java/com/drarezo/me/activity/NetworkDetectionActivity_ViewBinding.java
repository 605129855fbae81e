/*
 * Fills NetworkDetectionActivity's content field for ButterKnife by finding the required TextView
 * under the window's decor view, and clears it again on unbind. A second unbind throws, because
 * the first one nulls target.
 */
package com.drarezo.me.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoro.oss.R;

public class NetworkDetectionActivity_ViewBinding implements Unbinder {
    public NetworkDetectionActivity target;

    @UiThread
    public NetworkDetectionActivity_ViewBinding(NetworkDetectionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NetworkDetectionActivity_ViewBinding(NetworkDetectionActivity target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or the view is not a TextView; the id
        // comes from the same R class used by the field's annotation.
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NetworkDetectionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
    }
}
