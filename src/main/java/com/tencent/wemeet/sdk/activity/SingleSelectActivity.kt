/*
 * Shows a single-select list page with the layout passed in, or the common single-select layout by
 * default.
 */
package com.tencent.wemeet.sdk.activity

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * 单选列表页
 */

class SingleSelectActivity(private val layoutId: Int = R.layout.wm_activity_common_single_select) :
    BaseActivity() {

    override fun getLayoutId() = layoutId
}
