/*
 * Activity whose layout comes from its constructor, defaulting to the join layout, and which also
 * acts as host for bottom-sheet fragments.
 */
package com.tencent.wemeet.module.joinmeeting.activity

import com.tencent.wemeet.module.joinmeeting.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment

/**
 * Because every constructor parameter has a default, Kotlin also generates the no-argument
 * constructor that Android uses to create activities.
 */
class JoinActivity(private val layoutId: Int = R.layout.wm_activity_join) : BaseActivity(), BaseBottomSheetFragment.Host {
    override fun getLayoutId(): Int = layoutId

    override fun onBottomSheetFragmentDetach() {}
    override fun castActivity(): BaseActivity = this

    companion object {
        const val TAG = "JoinActivity"
    }
}
