/*
 * Uses the login base so btnConfirm stays above the keyboard; the constructor's layoutId defaults
 * to the phone number binding layout.
 */
package com.tencent.wemeet.sdk.account

import android.view.View
import com.tencent.wemeet.sdk.R

class PhoneNumBindingActivity(private val layoutId: Int = R.layout.wm_activity_phone_num_binding) : BaseLoginActivity() {
    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getBottomView(): View {
        return findViewById(R.id.btnConfirm)
    }
}
