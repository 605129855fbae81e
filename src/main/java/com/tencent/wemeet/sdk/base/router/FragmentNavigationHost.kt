package com.tencent.wemeet.sdk.base.router

import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Fragment级路由（跳转至另一个Fragment，不得拉起其他Activity）
 */
interface FragmentNavigationHost {
    /**
     * 跳转至某个Fragment
     */
    fun navigateFragment(fragment: Fragment, intent: Intent) {

    }
}
