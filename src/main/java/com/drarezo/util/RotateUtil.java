package com.drarezo.util;

import android.view.View;

public class RotateUtil {

    /**
     * Turns the view from one angle to another over the given milliseconds.
     */
    public static void rotate(View view, float from, float to, long duration) {
        view.setRotation(from);
        view.animate().rotation(to).setDuration(duration).start();
    }
}
