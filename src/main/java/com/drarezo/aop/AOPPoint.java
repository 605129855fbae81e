package com.drarezo.aop;

import android.app.Activity;

/**
 * Join points for the optional feature modules' aspects: the shell calls these at fixed moments
 * (main page shown, user signed out) and an aspect that a module brings advises them. With no
 * module aspect woven they do nothing by design.
 */
public class AOPPoint {

    /** The user signed out (MainHelper.logout, after the MUC logout). */
    public static void loginOut() {
    }

    /** The main page was created (MainActivity.onCreate). */
    public static void showInMain(Activity activity) {
    }
}
