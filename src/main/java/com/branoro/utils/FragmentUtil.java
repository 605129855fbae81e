package com.branoro.utils;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentUtil {

    /** Puts the fragment into the container, replacing what it held; its tag is its class name. */
    public static void replaceFragment(FragmentManager manager, Fragment fragment, @IdRes int containerId) {
        manager.beginTransaction()
                .replace(containerId, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }
}
