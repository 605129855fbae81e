package app.platform.im.api.manager

import com.drarezo.im.api.manager.UserManager

/** Where the chat screens get the IM user manager. */
object UserManagerHolder {
    @JvmStatic
    fun get(): UserManager = UserManager.get()
}
