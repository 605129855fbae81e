/*
 * Builds display text for organization users: a name with an optional English suffix, and a
 * separator-joined line of chosen profile fields written into a TextView that is hidden when
 * empty.
 */
package com.drarezo.avchat.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.branoro.model.OrganizationUser;

public class OrgUtils {

    public static String formatUserName(@NonNull OrganizationUser user, boolean isEn) {
        return appendEnglishName(user.getCn(), user.getEn(), isEn);
    }

    /**
     * Parentheses are added only when isEn is true and en is non-empty; cn "Wei" with en "Wade"
     * gives "Wei(Wade)", otherwise the result is just cn.
     */
    public static String appendEnglishName(@NonNull String cn, String en, boolean isEn) {
        return isEn && !TextUtils.isEmpty(en) ? cn + "(" + en + ")" : cn;
    }

    public static void showPositionName(TextView tv, OrganizationUser orgPerson) {
        showUserFields(tv, orgPerson, DisplayField.PositionName);
    }

    public final static String SEPARATOR = " - ";

    public enum DisplayField {
        None, PositionName, DepartmentName, Email,
    }

    public static void showUserFields(TextView tv, OrganizationUser orgPerson, DisplayField... fields) {
        if (orgPerson == null) {
            tv.setVisibility(View.GONE);
            return;
        }
        StringBuilder sb = new StringBuilder();
        String field = null;
        for (DisplayField item : fields) {
            switch (item) {
                case None:
                default:
                    break;
                case PositionName:
                    field = orgPerson.getPositionname();
                    break;
                case DepartmentName:
                    field = orgPerson.getDepartmentname();
                    break;
                case Email:
                    field = orgPerson.getMail();
                    break;
            }
            // Empty values are skipped, and the separator is added only after existing text, so
            // position "Lead" plus email "a@b" gives "Lead - a@b" with no leading separator.
            if (!TextUtils.isEmpty(field)) {
                if (sb.length() > 0) {
                    sb.append(SEPARATOR);
                }
                sb.append(field);
            }
        }
        // A null user or an empty result sets the view to GONE so that no blank line takes up
        // space.
        if (TextUtils.isEmpty(sb)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(sb.toString());
        }
    }
}
