/*
 * Session helpers whose clearSession hands the work to TokenHelper.init.
 */
package app.events

import androidx.fragment.app.FragmentActivity

import com.drarezo.TokenHelper

object TokenResetter {

    fun reset() {

    }

    fun clearSession(activity: FragmentActivity) {
        TokenHelper.init()
    }
}
