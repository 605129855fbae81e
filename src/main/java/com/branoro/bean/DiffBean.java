package com.branoro.bean;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.branoro.connect.R;

/**
 * What differs between the app's editions: logo, share entry, SaaS edition.
 */
public class DiffBean {
    private static final DiffBean INSTANCE = new DiffBean();

    public static DiffBean getInstance() {
        return INSTANCE;
    }

    @DrawableRes
    public int getLoginLogo() {
        return R.drawable.ic_launcher;
    }

    /** Icon of the "share to this app" entry of the share sheet. */
    @DrawableRes
    public int getShareAppIcon() {
        return R.drawable.ic_launcher;
    }

    @StringRes
    public int getShareAppText() {
        return R.string.app_name;
    }

    public boolean isSaasVersion() {
        return false;
    }
}
