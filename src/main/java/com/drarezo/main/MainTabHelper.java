/*
 * Links fragments to items of a bottom navigation view. bindBadge attaches a badge view to a menu
 * item once, keeps it in the item's tag, and stores the item id in the fragment's arguments.
 * getBadge and getMenuItem later read that id back and look the item up under the activity's
 * bottom_navigation_view. Tab fragments are built from a class name by reflection, and tabs are
 * switched by clicking the item in code.
 */
package com.drarezo.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.drarezo.widget.badge.Badge;
import com.drarezo.widget.badge.QBadgeView;
import com.branoro.wrap.R;

import java.lang.reflect.Constructor;

/**
 * 主导航
 */
public final class MainTabHelper {

    public final static String ARG_MENU_ID = "menu_id";

    /**
     * 绑定红点
     */
    public static void bindBadge(@NonNull View parent, @IdRes int menuItemId, @NonNull Fragment fragment) {
        View menu = parent.findViewById(menuItemId);
        // The badge is cached in the menu view's tag under R.id.badge, so later calls reuse it and
        // only refresh the arguments.
        Badge badge = (Badge) menu.getTag(R.id.badge);

        if (badge == null) {
            Context context = parent.getContext();
            float width = context.getResources().getDimensionPixelSize(R.dimen.mc_px_22);
            badge = new QBadgeView(context)
                    .setBadgeBackground(ContextCompat.getDrawable(context, com.branoro.connect.R.drawable.p_session_shape_badge))
                    .bindTarget(menu)
                    .setBadgeTextSize(10, true)
                    .setShowShadow(false)
                    .setBadgePadding(4, true)
                    .setBadgeGravity(Gravity.END | Gravity.TOP);
            // The horizontal offset is half the menu width left after the badge width, minus the
            // badge padding and a fixed dimension. For example, a 100 px item with values 22, 4
            // and 10 gives (100-22)/2-4-10 = 25 px.
            badge.setGravityOffset((menu.getMeasuredWidth() - width) / 2 - badge.getBadgePadding(false) - context.getResources().getDimensionPixelSize(R.dimen.mc_px_10), 0, false);
            menu.setTag(R.id.badge, badge);
        }

        // Existing arguments are extended rather than replaced, so other keys survive.
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putInt(ARG_MENU_ID, menuItemId);

        // setArguments throws once an added fragment's state is saved, so in that case it is
        // skipped. An existing bundle still carries the id, because putInt already wrote into it.
        if (!fragment.isAdded() || !fragment.isStateSaved()) {
            fragment.setArguments(args);
        }
    }

    /**
     * 获取红点
     */
    @Nullable
    public static Badge getBadge(Fragment fragment) {
        // Returns null for a null or detached fragment or missing arguments. Any failure along the
        // lookup chain (no activity, no navigation view, no item) also returns null. getInt gives
        // 0 when no id was stored.
        if (fragment != null && fragment.isAdded()) {
            Bundle args = fragment.getArguments();
            if (args != null) {
                try {
                    int menuItemId = args.getInt(ARG_MENU_ID);
                    View root = fragment.getActivity().findViewById(com.branoro.connect.R.id.bottom_navigation_view);
                    View child = root.findViewById(menuItemId);
                    return (Badge) child.getTag(R.id.badge);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    @Nullable
    public static View getMenuItem(Fragment fragment) {
        // Same lookup as getBadge but returns the menu view itself; here fragment must not be
        // null.
        if (fragment.isAdded()) {
            Bundle args = fragment.getArguments();
            if (args != null) {
                try {
                    int menuItemId = args.getInt(ARG_MENU_ID);
                    View root = fragment.getActivity().findViewById(com.branoro.connect.R.id.bottom_navigation_view);
                    return root.findViewById(menuItemId);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }


    /**
     * tab children 均用反射获取
     */
    public static Fragment getTabFragmentByClassName(@NonNull String fragmentClassName) {
        // The class needs a public no-argument constructor. Any lookup, access, instantiation or
        // cast failure becomes an IllegalArgumentException that keeps the cause.
        try {
            Class<?> fragmentClass = Class.forName(fragmentClassName);
            Constructor<?> constructor = fragmentClass.getConstructor();
            return (Fragment) constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Can not find class " + fragmentClassName, e);
        }
    }

    /**
     * 主导航切换
     */
    public static void setCurrentTabByMenuId(@NonNull Activity activity, @IdRes int menuItemId) {
        View root = activity.findViewById(com.branoro.connect.R.id.bottom_navigation_view);
        if (root != null) {
            View menu = root.findViewById(menuItemId);
            if (menu != null) {
                // Switching goes through the item's own click handling, so the navigation view's
                // listeners run. A missing view or item is silently ignored.
                menu.performClick();
            }
        }
    }

}
