package com.drarezo.util;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.AttrRes;

public class ResUtils {

    public static int getAttrColor(Context context, @AttrRes int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        if (value.resourceId != 0) {
            return context.getResources().getColor(value.resourceId, context.getTheme());
        }
        return value.data;
    }

    /**
     * The integer resource with this name, defValue when there is none.
     */
    public static int getIntegerByName(Context context, String name, int defValue) {
        int id = context.getResources().getIdentifier(name, "integer", context.getPackageName());
        return id == 0 ? defValue : context.getResources().getInteger(id);
    }
}
