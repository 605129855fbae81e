package com.branoro.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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

    /** The Chinese or the English name, by the app's language; the other one when it is empty. */
    public static String getShowName(String cn, String en) {
        boolean chinese = Locale.getDefault().getLanguage().startsWith("zh");
        String name = chinese ? cn : en;
        return TextUtils.isEmpty(name) ? (chinese ? en : cn) : name;
    }

    public static final String SEPARATOR = " - ";

    public enum DisplayField {
        None, PositionName, DepartmentName, Email,
    }

    /**
     * Shows the user's fields in the order given, joined by SEPARATOR; a null view does nothing,
     * a null user or no non-empty field hides the view.
     */
    public static void setShowSubtitle(TextView tv, OrganizationUser user, DisplayField... fields) {
        if (tv == null) return;
        StringBuilder sb = new StringBuilder();
        if (user != null) {
            for (DisplayField item : fields) {
                String field = null;
                switch (item) {
                    case PositionName:
                        field = user.getPositionname();
                        break;
                    case DepartmentName:
                        field = user.getDepartmentname();
                        break;
                    case Email:
                        field = user.getMail();
                        break;
                    default:
                        break;
                }
                if (!TextUtils.isEmpty(field)) {
                    if (sb.length() > 0) sb.append(SEPARATOR);
                    sb.append(field);
                }
            }
        }
        tv.setVisibility(sb.length() == 0 ? View.GONE : View.VISIBLE);
        tv.setText(sb.toString());
    }
}
