package com.branoro.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.model.TeamInfo
import android.text.TextUtils
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.BuildConfigHelper
import com.branoro.connect.R
import com.branoro.core.impl.Organization
import com.branoro.glide.target.UserTarget
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.branoro.database.factory.OrgDaoFactory
import com.branoro.glide.signature.AvatarSignature
import com.branoro.model.OrganizationUser
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Image loading for heads, logos and icons.
 */
object GlideUtil {

    /** Bumped when the signed-in user's photo changes, so its cached head is not reused. */
    private var headerVersion = 0L

    /** How often each head ("uid@appkey") had its cached picture dropped (clearRequest). */
    private val headVersions = ConcurrentHashMap<String, Int>()

    /** A photo path the server returns is relative to its host. */
    private fun photoUrl(photo: String?): String? = when {
        TextUtils.isEmpty(photo) -> null
        photo!!.contains("://") -> photo
        else -> BuildConfigHelper.baseHost() + photo.removePrefix("/")
    }

    @JvmStatic
    fun loadHeadFromUrl(imageView: ImageView, url: String?) {
        GlideApp.with(imageView)
            .load(photoUrl(url))
            .placeholder(R.drawable.mc_default_head)
            .error(R.drawable.mc_default_head)
            .circleCrop()
            .into(imageView)
    }

    @JvmStatic
    fun loadFromResId(imageView: ImageView, @DrawableRes resId: Int) {
        GlideApp.with(imageView).load(resId).into(imageView)
    }

    /** A light app's icon (a URL, or a path on the host), the module placeholder until it loads. */
    @JvmStatic
    fun loadModuleIcon(imageView: ImageView, icon: String?) {
        loadUrl(imageView, icon, R.drawable.p_module_icon_default, R.drawable.p_module_icon_default)
    }

    /** Loads of this context wait (while a list flings) until [resume]. */
    @JvmStatic
    fun pause(context: Context) {
        GlideApp.with(context).pauseRequests()
    }

    @JvmStatic
    fun resume(context: Context) {
        GlideApp.with(context).resumeRequests()
    }

    /** A picture from a URL (or a path on the host), the image placeholder until it loads. */
    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?) {
        loadUrl(imageView, url, R.drawable.wrap_default_image_placeholder, R.drawable.wrap_default_image_load_failed)
    }

    private fun loadUrl(imageView: ImageView, url: String?, @DrawableRes placeholder: Int, @DrawableRes error: Int) {
        GlideApp.with(imageView)
            .load(photoUrl(url))
            .placeholder(placeholder)
            .error(error)
            .into(imageView)
    }

    /** The contact's head: the signed-in user's photo when it is theirs, else the default head. */
    @JvmStatic
    fun createContactHead(imageView: ImageView, uid: String?, appKey: String?) {
        val photo = if (uid != null && uid == MucSdk.uid()) runCatching { MucSdk.getInstance().userInfo?.photoUrl }.getOrNull() else null
        GlideApp.with(imageView)
            .load(photoUrl(photo))
            .signature(ObjectKey("$uid@$appKey#$headerVersion"))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .placeholder(R.drawable.mc_default_head)
            .error(R.drawable.mc_default_head)
            .circleCrop()
            .into(imageView)
    }

    /** The contact's head, round or not; the listener hears when it is loaded or fails. */
    @JvmStatic
    fun createContactHead(imageView: ImageView, uid: String?, appKey: String?, circle: Boolean, listener: RequestListener<Drawable>?) {
        val photo = if (uid != null && uid == MucSdk.uid()) runCatching { MucSdk.getInstance().userInfo?.photoUrl }.getOrNull() else null
        val request = GlideApp.with(imageView)
            .load(photoUrl(photo))
            .signature(ObjectKey("$uid@$appKey#$headerVersion"))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .placeholder(R.drawable.mc_default_head)
            .error(R.drawable.mc_default_head)
            .listener(listener)
        (if (circle) request.circleCrop() else request).into(imageView)
    }

    /** A robot assistant's icon (a URL, or a path on the host), round or not, the default head until it loads. */
    @JvmStatic
    fun loadRobotImgUrl(imageView: ImageView, url: String?, circle: Boolean) {
        val request = GlideApp.with(imageView)
            .load(photoUrl(url))
            .placeholder(R.drawable.mc_default_head)
            .error(R.drawable.mc_default_head)
        (if (circle) request.circleCrop() else request).into(imageView)
    }

    /** A group's head (a group carries no icon: the group placeholder). */
    @JvmStatic
    fun loadGroupHead(imageView: ImageView, team: TeamInfo?) {
        loadGroupHead(imageView, null as String?)
    }

    /** A group's icon (a URL, or a path on the host), the group placeholder until it loads. */
    @JvmStatic
    fun loadGroupHead(imageView: ImageView, icon: String?) {
        GlideApp.with(imageView)
            .load(photoUrl(icon))
            .placeholder(R.drawable.mc_default_group_head)
            .error(R.drawable.mc_default_group_head)
            .circleCrop()
            .into(imageView)
    }

    /** The head of a message's sender. */
    @JvmStatic
    fun createContactHead(imageView: ImageView, message: IMMessage) = createContactHead(imageView, message.fId, message.getfApp())

    /** What a chat picture shows while it loads, and when it can't be loaded. */
    @JvmStatic
    fun getImagePlaceholderDrawable(context: Context): Drawable? = ContextCompat.getDrawable(context, R.drawable.wrap_default_image_placeholder)

    @JvmStatic
    fun getImageErrorDrawable(context: Context): Drawable? = ContextCompat.getDrawable(context, R.drawable.wrap_default_image_load_failed)

    /** The small rounded corners of a card's picture. */
    @JvmStatic
    fun createProfileTransform(context: Context): Transformation<Bitmap> =
        RoundedCorners((4 * context.resources.displayMetrics.density).toInt())

    /**
     * The contact [uid] ([appKey]) from the organisation directory, handed to [target] on the main
     * thread; when the directory has no such user, [target] gets [error] as a failure.
     */
    @JvmStatic
    fun loadContactInfo(target: UserTarget<*>, error: Drawable?, uid: String?, appKey: String?) {
        if (uid.isNullOrEmpty()) {
            target.onLoadFailed(error)
            return
        }
        val context = target.view.context.applicationContext
        Observable.fromCallable { Organization.getInstance(context).getUsersByIds(uid) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ users ->
                val user = users.firstOrNull { appKey.isNullOrEmpty() || it.appkey.isNullOrEmpty() || it.appkey == appKey }
                if (user != null) target.onResourceReady(user, null) else target.onLoadFailed(error)
            }, { target.onLoadFailed(error) })
    }

    /** The user's photo changed: their head is loaded afresh next time. */
    @JvmStatic
    fun updateHeaderCache(context: Context, uid: String?, appKey: String?) {
        headerVersion++
    }

    /** The full address of a user's photo as the directory gives it (null for none). */
    @JvmStatic
    fun headUrl(photo: String?): String? = photoUrl(photo)

    /** The count AvatarSignature keys a head's cache with. */
    @JvmStatic
    fun headVersion(key: String): Int = headVersions[key] ?: 0

    /** Drops the head's cached picture: its next load asks the server again. */
    @JvmStatic
    fun clearRequest(context: Context?, uid: String, appKey: String?) {
        headVersions.merge("$uid@$appKey", 1, Int::plus)
    }

    /** The user's head from their photo, the default head until it loads; the listener hears the outcome. */
    @JvmStatic
    fun loadContactHead(imageView: ImageView, user: OrganizationUser, listener: RequestListener<Drawable>?) {
        GlideApp.with(imageView)
            .load(photoUrl(user.photo))
            .signature(AvatarSignature(imageView.context, "${user.uid}@${user.appkey}"))
            .placeholder(R.drawable.mc_default_head)
            .error(R.drawable.mc_default_head)
            .listener(listener)
            .circleCrop()
            .into(imageView)
    }

    /** The file of the user's head picture (fetched when not cached); blocks: call it off the main thread. */
    @JvmStatic
    fun getContactHeadFile(context: Context, uid: String, appKey: String?): File {
        val photo = OrgDaoFactory.getUserDao(context).getUserFromCache(uid, appKey)?.photo
        return GlideApp.with(context).asFile()
            .load(photoUrl(photo))
            .signature(AvatarSignature(context, "$uid@$appKey"))
            .submit().get()
    }
}
