/*
 * Marks a TextView as a department group by placing a drawable to the right of its text, with 3dp
 * of padding. The one-argument setDepartMark only adds the mark. The two-argument form also clears
 * it for ordinary groups, which resets views that are reused.
 */
package com.branoro.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.drarezo.util.SizeUtils;
import com.branoro.connect.R;

@Deprecated
public class DepartGroupMarkHelper {

    public static Drawable getGroupMarkDrawable(Context context){
        // Loads a new Drawable from the resource on every call, so TextViews do not share one
        // instance.
        return context.getResources().getDrawable(R.drawable.p_session_department_group);
    }

    public static void setDepartMark(TextView nameTv){
        // Only the right-hand (end) slot is set, and the left, top and bottom drawables are
        // cleared to null.
        nameTv.setCompoundDrawablesWithIntrinsicBounds(
                null, null, getGroupMarkDrawable(nameTv.getContext()), null);
        nameTv.setCompoundDrawablePadding(SizeUtils.dp2px(
                nameTv.getContext(),3));
    }

    /**
     * 当要分别显示普通群和部门群时，只能用这个方法，不然会显示错误
     */
    public static void setDepartMark(TextView nameTv,boolean isDepartGroup){
        if(isDepartGroup){
            nameTv.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, getGroupMarkDrawable(nameTv.getContext()), null);
            nameTv.setCompoundDrawablePadding(SizeUtils.dp2px(
                    nameTv.getContext(),3));
        }else{
            // Clearing all four drawables and setting the padding to 0 removes a mark left on a
            // reused view by an earlier department-group row.
            nameTv.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, null, null);
            nameTv.setCompoundDrawablePadding(0);
        }

    }
}
