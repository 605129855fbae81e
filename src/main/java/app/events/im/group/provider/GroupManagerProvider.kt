package app.events.im.group.provider

import com.drarezo.im.api.manager.GroupManager

/** Where the group screens and the net disk get the IM group manager. */
object GroupManagerProvider {
    @JvmStatic
    fun get(): GroupManager = GroupManager.get()

    @JvmStatic
    fun getGroupManager(): GroupManager = GroupManager.get()
}
