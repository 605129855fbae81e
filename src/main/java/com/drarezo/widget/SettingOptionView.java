package com.drarezo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.SwitchCompat;

/**
 * A settings row: title, subtitle and, for on/off options, a switch, or an end icon (an arrow). The switch is a direct child,
 * so a shared change listener can tell rows apart by the switch's parent id.
 */
public class SettingOptionView extends LinearLayout {
    private final TextView mTitle;
    private final TextView mSubtitle;
    private final SwitchCompat mSwitch;
    private final ImageView mDrawableRight;

    public SettingOptionView(Context context) {
        this(context, null);
    }

    public SettingOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mTitle = new TextView(context);
        // the row's name from its layout (android:title)
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
        mTitle.setText(a.getText(0));
        a.recycle();
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mSubtitle = new TextView(context);
        mSubtitle.setVisibility(GONE);
        addView(mSubtitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mSwitch = new SwitchCompat(context);
        mSwitch.setVisibility(GONE);
        addView(mSwitch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mDrawableRight = new ImageView(context);
        mDrawableRight.setVisibility(GONE);
        addView(mDrawableRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The row's name: its title. */
    public void setName(CharSequence name) {
        setTitle(name);
    }

    /** Shows the icon at the row's end. */
    public void setDrawableRight(@DrawableRes int drawable) {
        mDrawableRight.setImageResource(drawable);
        mDrawableRight.setVisibility(VISIBLE);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setTitle(@StringRes int title) {
        mTitle.setText(title);
    }

    public CharSequence getTitle() {
        return mTitle.getText();
    }

    public CharSequence getSubtitle() {
        return mSubtitle.getVisibility() == VISIBLE ? mSubtitle.getText() : null;
    }

    /**
     * Null or empty hides the subtitle.
     */
    public void setSubtitle(CharSequence subtitle) {
        mSubtitle.setText(subtitle);
        mSubtitle.setVisibility(subtitle == null || subtitle.length() == 0 ? GONE : VISIBLE);
    }

    public void setSubtitle(@StringRes int subtitle) {
        setSubtitle(getContext().getText(subtitle));
    }

    public void setSubtitleTextColor(int color) {
        mSubtitle.setTextColor(color);
    }

    public boolean isChecked() {
        return mSwitch.isChecked();
    }

    public void setChecked(boolean checked) {
        mSwitch.setVisibility(VISIBLE);
        mSwitch.setChecked(checked);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mSwitch.setVisibility(VISIBLE);
        mSwitch.setOnCheckedChangeListener(listener);
    }

    /**
     * Clicks on the switch go to the listener (the switch still toggles first).
     */
    public void setSwitchOnClickListener(View.OnClickListener listener) {
        mSwitch.setVisibility(VISIBLE);
        mSwitch.setOnClickListener(listener);
    }

    public SwitchCompat getSwitch() {
        return mSwitch;
    }
}
