/*
 * Keeps one process-wide map of users by id in a companion object, so every subclass instance
 * reads and writes the same entries. Avatar loading is forwarded to the SDK context's
 * profile-picture loader with the given views and user id.
 */
package app.avchat.floating

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.drarezo.avchat.AVChatSDK
import com.branoro.model.OrganizationUser
import java.util.concurrent.ConcurrentHashMap

open class UserProfileCache {

    companion object {
        private val userCache = ConcurrentHashMap<String, OrganizationUser>()

        fun getUserCache(): ConcurrentHashMap<String, OrganizationUser> = userCache
    }

    fun getUser(uid: String) = userCache[uid]

    fun putUser(uid: String, user: OrganizationUser) {
        userCache[uid] = user
    }

    fun loadAvatar(context: Context, userId: String, imageView: ImageView, textView: TextView) {
        AVChatSDK.getContext().loadProfilePicture(context, imageView, textView, userId)
    }
}
