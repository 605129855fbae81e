/*
 * Wraps the favourites REST endpoints in a Retrofit client that is built afresh for each request,
 * using baseHost() and an auth interceptor. Each reply is passed through McFunction with the
 * application context. Listing and deleting hand the Observable back for the caller to subscribe.
 * Adding from a screen runs on io, shows loading and then a success or failure tip on that
 * activity. Event-bus requests add silently and only log failures. The instance registers itself
 * on the event bus in its constructor.
 */
package com.drarezo.favorites

import android.annotation.SuppressLint
import android.content.Context
import app.common.net.rest.RestClientFactory
import com.branoro.connect.R
import com.branoro.model.ShareInfo
import com.branoro.serviceno.event.ServiceFavEvent
import com.branoro.serviceno.info.ServiceInfo
import com.drarezo.base.BaseActivity
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McFunction
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType.SubType
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.interceptor.MucRestInterceptor
import com.drarezo.util.BuildConfigHelper
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The user's favourites, kept on the server: add chat messages, shared links and pictures, list
 * them a page at a time (by keyword and message subtype) and delete them. One instance per
 * process; created with the main screen, it also takes the service accounts' favourite requests
 * ([ServiceFavEvent]) from the event bus.
 */
class Favorites private constructor(context: Context) {
    /**
     * The application context is kept so that the process-wide instance holds no activity.
     */
    private val context: Context = context.applicationContext

    init {
        // getInstance creates the object once, so the bus gets a single subscriber and each
        // ServiceFavEvent is handled once.
        EventBus.getDefault().register(this)
    }

    /**
     * JvmSuppressWildcards keeps List<Favorite> from becoming List<? extends Favorite> in the Java
     * signature that Retrofit reads to type the request body.
     */
    @JvmSuppressWildcards
    interface FavoritesClient {
        @POST("im/v5/app/favorite/add")
        fun add(@Body favorites: List<Favorite>): Observable<Result<List<Favorite>>>

        @GET("im/v5/app/favorite/list")
        fun list(
            @Query("keyword") keyword: String?,
            @Query("subtype") subtype: String?,
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int
        ): Observable<Result<Page>>

        @POST("im/v5/app/favorite/delete")
        fun delete(@Body ids: List<String>): Observable<Result<Any>>
    }

    private fun client(): FavoritesClient = RestClientFactory.Builder()
        .baseUrl(BuildConfigHelper.baseHost())
        .client(OkHttpClient.Builder().addInterceptor(MucRestInterceptor()))
        .build(FavoritesClient::class.java)

    /**
     * An empty keyword becomes null, and Retrofit leaves null query parameters out. Subtypes are
     * joined with commas, so [3, 5] becomes subtype=3,5. A null array omits the parameter, which
     * lists every kind.
     */
    fun getFavoriteList(param: FavoritesParam): Observable<Result<Page>> =
        client().list(param.keyword?.takeIf { it.isNotEmpty() }, param.subtype?.joinToString(","), param.pageNum, param.pageSize)
            .concatMap(McFunction(context))

    /**
     * map { it } only changes the static type to Result<*>.
     */
    fun delFavorite(vararg ids: String): Observable<Result<*>> =
        client().delete(ids.toList()).concatMap(McFunction(context)).map { it }

    /** Keeps chat messages under the name of the conversation they come from. */
    fun addFavorite(activity: BaseActivity<*>, name: String?, callback: Action?, vararg messages: IMMessage) {
        // Each message becomes one TYPE_MESSAGE favourite holding its full JSON. All of them go in
        // a single request, and one tip reports the outcome.
        add(activity, messages.map { Favorite(Favorite.TYPE_MESSAGE, it.subType, it.fId, name, IMMessage.getGson().toJson(it)) }, callback)
    }

    /** Keeps a shared link, or the picture of a picture share. */
    fun addFavorite(activity: BaseActivity<*>, shareInfo: ShareInfo, finisher: Action? = null) {
        add(activity, listOf(fromShare(shareInfo)), finisher)
    }

    /** Keeps a service account's picture under the account's name. */
    fun addFavorite(activity: BaseActivity<*>, url: String, serviceInfo: ServiceInfo) {
        // mip is left null here, whereas shares from fromShare carry the current user's uid.
        add(activity, listOf(Favorite(Favorite.TYPE_SHARE, SubType.MESSAGE_CHAT_IMAGE.value, null, serviceInfo.name, url)), null)
    }

    @Subscribe
    fun onEvent(event: ServiceFavEvent) {
        // Builds the same favourite as the activity variant, but with no loading, no tips and no
        // lifecycle binding. A failure is only logged.
        val favorite = Favorite(Favorite.TYPE_SHARE, SubType.MESSAGE_CHAT_IMAGE.value, null, event.serviceName, event.url)
        client().add(listOf(favorite)).concatMap(McFunction(context))
            .subscribeOn(Schedulers.io())
            .subscribe({}, { MLog.e(it) })
    }

    private fun fromShare(shareInfo: ShareInfo): Favorite =
        if (shareInfo.actionType == ACTION_TYPE_SHARE_IMAGE) {
            Favorite(Favorite.TYPE_SHARE, SubType.MESSAGE_CHAT_IMAGE.value, MucSdk.uid(), shareInfo.sharePageTitle, shareInfo.imageUrl)
        } else {
            Favorite(Favorite.TYPE_SHARE, SubType.MESSAGE_CHAT_SHARE.value, MucSdk.uid(), shareInfo.sharePageTitle, Gson().toJson(shareInfo))
        }

    @SuppressLint("CheckResult")
    private fun add(activity: BaseActivity<*>, favorites: List<Favorite>, done: Action?) {
        // doOnSubscribe sits after subscribeOn, so showLoading runs on the thread that subscribes,
        // which is the caller's thread. bindToLifecycle ends the request when the activity's
        // lifecycle ends, and after that neither callback runs.
        client().add(favorites)
            .concatMap(McFunction(context))
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { activity.showLoading() }
            .compose(activity.bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                activity.showTips(2, activity.getString(R.string.p_favorites_add_success))
                // done runs only after a successful reply, on the main thread.
                done?.run()
            }, {
                MLog.e(it)
                activity.showTips(3, activity.getString(R.string.p_favorites_add_failed))
            })
    }

    companion object {
        /** McShareFragment.ACTION_TYPE_SHARE_IMAGE: the share is a picture. */
        private const val ACTION_TYPE_SHARE_IMAGE = 5

        /** The message kinds a favourite can hold (those the favourites list shows). */
        private val FAVORABLE = setOf(
            SubType.MESSAGE_CHAT_COMMON, SubType.MESSAGE_CHAT_AUDIO, SubType.MESSAGE_CHAT_IMAGE,
            SubType.MESSAGE_CHAT_CLOUD_DISK, SubType.MESSAGE_CHAT_ONLINE_DOCUMENT, SubType.MESSAGE_CHAT_FILE,
            SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT, SubType.MESSAGE_CHAT_SHARE, SubType.MESSAGE_CHAT_MERGE,
            SubType.MESSAGE_CHAT_LOCATION, SubType.MESSAGE_CHAT_RICHTEXT, SubType.MESSAGE_CHAT_VIDEO,
            SubType.MESSAGE_CHAT_STICKER, SubType.MESSAGE_CHAT_COCO_TASK, SubType.MESSAGE_CHAT_CARD,
            SubType.MESSAGE_CHAT_LENOVO_CLOUD
        )

        /**
         * Volatile plus the second check inside synchronized lets getInstance skip the lock once
         * the instance exists, without ever building two.
         */
        @Volatile
        private var instance: Favorites? = null

        @JvmStatic
        fun getInstance(context: Context): Favorites =
            instance ?: synchronized(this) { instance ?: Favorites(context).also { instance = it } }

        @JvmStatic
        fun canFav(subType: SubType?): Boolean = subType in FAVORABLE
    }
}
