package com.drarezo.aop;

/**
 * The app's own aspect: its advice is already woven into the classes it applies to (as in
 * SettingActivity.afterViews), which take the aspect's one instance from aspectOf().
 */
public class CustomAspect {
    private static final CustomAspect INSTANCE = new CustomAspect();

    public static CustomAspect aspectOf() {
        return INSTANCE;
    }
}
