/*
 * Connects MyStateActivity's annotated fields and click handler to views in its layout for
 * ButterKnife, which finds this class from the activity's class name when ButterKnife.bind is
 * called. The constructor looks up the input, the counter and the four preset buttons, and stores
 * them in the activity's fields. It routes every button click to clickStateWork. unbind reverses
 * all of this and may run only once.
 */
package com.drarezo.me.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarezo.session.widget.ChatEditText;
import com.drarezo.widget.McButton;
import com.branoro.connect.R;

public class MyStateActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    public MyStateActivity target;

    /**
     * Button views kept here so unbind can detach their click listeners after clearing the
     * activity's fields.
     */
    public View stateWorkView;
    public View stateBusinessView;
    public View stateVacationView;
    public View stateMeetView;

    @UiThread
    public MyStateActivity_ViewBinding(MyStateActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyStateActivity_ViewBinding(final MyStateActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups: a missing id or a view of the wrong type raises an exception naming
        // the field from the description string.
        target.chatEditText = Utils.findRequiredViewAsType(source, R.id.state_input, "field 'chatEditText'", ChatEditText.class);
        target.stateSizeTV = Utils.findRequiredViewAsType(source, R.id.state_size, "field 'stateSizeTV'", AppCompatTextView.class);
        // Each preset button is found once, cast into its field, remembered, and given a
        // debouncing listener that forwards to clickStateWork, so clicks landing too close
        // together are not handled twice.
        view = Utils.findRequiredView(source, R.id.state_work, "field 'state_work' and method 'clickStateWork'");
        target.state_work = Utils.castView(view, R.id.state_work, "field 'state_work'", McButton.class);
        stateWorkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickStateWork(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.state_business, "field 'state_business' and method 'clickStateWork'");
        target.state_business = Utils.castView(view, R.id.state_business, "field 'state_business'", McButton.class);
        stateBusinessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickStateWork(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.state_vacation, "field 'state_vacation' and method 'clickStateWork'");
        target.state_vacation = Utils.castView(view, R.id.state_vacation, "field 'state_vacation'", McButton.class);
        stateVacationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickStateWork(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.state_meet, "field 'state_meet' and method 'clickStateWork'");
        target.state_meet = Utils.castView(view, R.id.state_meet, "field 'state_meet'", McButton.class);
        stateMeetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickStateWork(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyStateActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the check above fails on any later call.
        this.target = null;

        target.chatEditText = null;
        target.stateSizeTV = null;
        target.state_work = null;
        target.state_business = null;
        target.state_vacation = null;
        target.state_meet = null;

        // Detaching the listeners releases the anonymous listeners, which hold the activity as
        // their target.
        stateWorkView.setOnClickListener(null);
        stateWorkView = null;
        stateBusinessView.setOnClickListener(null);
        stateBusinessView = null;
        stateVacationView.setOnClickListener(null);
        stateVacationView = null;
        stateMeetView.setOnClickListener(null);
        stateMeetView = null;
    }
}
