/*
 * Forwards a fragment and a nullable OrganizationUser straight to SearchEnv.call, adding no logic.
 */
package app.search.util

import com.drarezo.base.BaseFragment
import com.drarezo.search.SearchEnv
import com.branoro.model.OrganizationUser

object SearchLauncher {
    @JvmStatic
    fun launchOrgSearch(fragment: BaseFragment, user: OrganizationUser?) {
        SearchEnv.call(fragment, user)
    }
}
