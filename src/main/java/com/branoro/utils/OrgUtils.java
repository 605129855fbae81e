package com.branoro.utils;

import android.text.TextUtils;

import com.branoro.model.OrganizationUser;

import java.util.Locale;

/**
 * How organisation users are shown.
 */
public class OrgUtils {

    /** The user's name in the app's language: the Chinese name in Chinese, else the English one. */
    public static String getShowName(OrganizationUser user) {
        boolean chinese = Locale.getDefault().getLanguage().startsWith("zh");
        String name = chinese ? user.getCn() : user.getEn();
        return TextUtils.isEmpty(name) ? user.getName() : name;
    }
}
