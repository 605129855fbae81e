package app.platform.im.api.manager

import com.drarezo.im.api.manager.GroupManager

/** Where the chat screens get the IM group manager. */
object GroupManagerHolder {
    @JvmStatic
    fun get(): GroupManager = GroupManager.get()
}
