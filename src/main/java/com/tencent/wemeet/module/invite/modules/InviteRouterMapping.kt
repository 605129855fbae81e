/*
 * Maps router paths to activity classes. The single entry sends the PSTN invite path to the
 * dial-in invite activity.
 */
package com.tencent.wemeet.module.invite.modules

import com.tencent.wemeet.module.invite.activity.PSTNDialInviteActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

object InviteRouterMapping : RouterMapping() {
    override val SCHEME_MAP: Map<String, Class<*>> = mapOf(
        "wemeet://page/pstninvite" to PSTNDialInviteActivity::class.java,
    )

    override fun getTargetClass(path: String): Class<*>? {
        // Lookup is by exact string, and any unmapped path returns null.
        return SCHEME_MAP[path]
    }
}
