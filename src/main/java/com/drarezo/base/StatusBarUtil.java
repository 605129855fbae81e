/*
 * Static helpers that change an activity's window to colour the status bar, lay the content under
 * a transparent bar, or switch the icon shade. The colour setters clear the translucent flag and
 * ask the window to draw the bar background before they set the colour. The icon setters flip one
 * system UI flag and keep the others. Content laid under the bar can be pushed down by the bar
 * height, either through padding or through a spacer view of that height.
 */
package com.drarezo.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour, transparency and light/dark icons.
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        // The platform dimension is looked up by name at run time. An id of 0 means it was not
        // found, so callers get a height of 0 rather than an exception.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // A translucent status flag left in place would keep the colour from showing.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what makes setStatusBarColor take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * The colour, with dark icons on a light colour and light icons on a dark one.
     */
    public static void setColorCompat(Activity activity, int color) {
        setColor(activity, color);
        // White, for example, has darkness 0 and gets dark icons; pure red has darkness 0.701 and
        // gets light icons.
        if (isLightColor(color)) {
            setLightStatusBar(activity);
        } else {
            setDarkMode(activity);
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        setColor(activity, color);
    }

    /**
     * Colour 0 lays the content under a transparent status bar.
     */
    public static void setStatusBar(Activity activity, int color) {
        // 0 is Color.TRANSPARENT. Any other value, opaque black 0xFF000000 included, is painted as
        // a colour.
        if (color == 0) {
            setTransparent(activity);
        } else {
            setColor(activity, color);
        }
    }

    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // OR-ing keeps flags already set, such as the light-icon flag.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void applyTranslucent(Activity activity) {
        // setColor and setTransparent both clear this flag, so calling either of them afterwards
        // undoes it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static void applyImmersive(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // This replaces the whole flag set rather than adding to it, so a light-icon flag set
        // earlier is dropped.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Pads the view by the status bar height, for content laid under a transparent bar.
     */
    public static void applyStatusBarPadding(Activity activity, View view) {
        // The height is added to the current top padding, so calling this twice on one view pads
        // it twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(activity),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Dark status bar icons, for light backgrounds.
     */
    public static void setLightStatusBar(Activity activity) {
        // The light-icon flag exists from API 23; below that the icons stay as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Light status bar icons, for dark backgrounds.
     */
    public static void setDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // AND with the inverse clears only the light-icon bit.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * A view of status bar height in the given colour, to put on top of a layout.
     */
    public static View createStatusBarView(Activity activity, int color) {
        View view = new View(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
        view.setBackgroundColor(color);
        return view;
    }

    private static boolean isLightColor(int color) {
        // Uses the weighted luma of red, green and blue (0.299, 0.587, 0.114); alpha is ignored.
        // Mid grey 128 gives darkness 1 - 128/255 ≈ 0.498, which is below 0.5, so it counts as
        // light.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return darkness < 0.5;
    }
}
