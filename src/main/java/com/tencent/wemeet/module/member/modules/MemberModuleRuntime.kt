/*
 * Builds the member module's runtime from its config and, when the object is first initialized,
 * registers the host-setting recycler view class with its layout resource.
 */
package com.tencent.wemeet.module.member.modules

import com.tencent.wemeet.module.base.ModuleViewRegister
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.view.UserListHostSettingRecyclerView
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object MemberModuleRuntime: ModuleRuntime(MemberModuleConfig) {

    init {
        ModuleViewRegister.register(UserListHostSettingRecyclerView::class.java, R.layout.wm_user_list_host_setting_recycler_view);
    }
}
