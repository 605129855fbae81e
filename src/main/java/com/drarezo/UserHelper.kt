/*
 * Resolves a user's display name in the current language and puts it into a TextView or hands it
 * to a callback. A name comes from the in-memory uid cache, then the passed user, then the local
 * user DAO cache, then a blocking Organization request, and falls back to the raw uid.
 * DisplayBuilder gathers the target view, uid, user, keyword, appKey and callback; show() and the
 * setDisplayName helpers pass it to applyToView. applyToView checks the cache on the caller's
 * thread, resolves on an IO coroutine, caches the result and writes it on the main thread. The
 * language value and the name cache are shared by every lookup.
 */
package com.drarezo

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.TextView
import androidx.annotation.WorkerThread
import com.drarezo.base.BaseApplication
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.LocaleHelper
import com.drarezo.util.MainThreadUtils
import com.drarezo.util.StringUtils
import com.branoro.core.impl.Organization
import com.branoro.database.factory.OrgDaoFactory
import com.branoro.model.OrganizationUser
import com.branoro.rest.OrgRequestHeaderBuilder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 获取用户显示名称
 * 统一使用 DisplayBuilder.show 进行显示用户名
 */
object UserHelper {
    /**
     * Coroutines for applyToView run here; nothing in this object cancels them, so they outlive
     * the views they target.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * 缓存用户名，防止多次刷新用户名
     */
    private val nameCache = HashMap<String, String>()
    /**
     * Null until getNameByLanguage first needs it; only "en_US" selects English names, and every
     * other value selects cn.
     */
    var language: String? = null
    /**
     * Blocking three-step lookup where each step runs only if the previous one gave a blank name,
     * with all errors swallowed. Example: user null, uid "u1", DAO miss, network throws, so the
     * result is "u1".
     */
    @WorkerThread
    @JvmStatic
    private fun resolveUserName(context: Context?, uid: String?, user: OrganizationUser?, appKey: String?): String? {
        val result = uid
        var name = getNameByLanguage(context, user)
        if (name.isNullOrBlank()){
            // A DAO failure or miss falls through to the network step.
            try { name =  getNameByLanguage(context, if(uid!=null)OrgDaoFactory.getUserDao(context).getUserFromCache(uid, appKey) else null)}catch (ignore:Throwable){}
        }
        if (name.isNullOrBlank()){
            // Expiry is 1000*60*60*6 = 21,600,000 ms, six hours; toFuture().get() blocks this
            // thread until the request ends.
            try { name =  getNameByLanguage(context, if(uid!=null) Organization.getInstance(BaseApplication.getInstance()).getUser(OrgRequestHeaderBuilder.min().setExpireTime(1000 *60 * 60 * 6), uid, appKey).toFuture().get() else null)}catch (ignore:Throwable){}
        }
        // result holds the uid, so a blank name with a non-blank uid returns the uid; if both are
        // blank the blank name is returned.
        return if (name.isNullOrBlank() && !result.isNullOrBlank()) result else name
    }

    /**
     * Formats the signed-in user as "cn(en)", ignoring language, and tries the DAO cache before
     * the network; it returns the raw uid if both fail.
     */
    @WorkerThread
    @JvmStatic
    fun getCurrentUserName(): String {
        try {
            val selfUser = OrgDaoFactory.getUserDao(BaseApplication.getInstance()).getUserFromCache(MucSdk.uid(), MucSdk.appKey())
            if (selfUser != null) {
                return "${selfUser.cn}(${selfUser.en})"
            }
        } catch (ignore: Throwable) {
        }
        try {
            val selfUser = Organization.getInstance(BaseApplication.getInstance()).getUser(OrgRequestHeaderBuilder.min().setExpireTime(1000 *60 * 60 * 6), MucSdk.uid(), MucSdk.appKey()).toFuture().get()
            if (selfUser != null) {
                return "${selfUser.cn}(${selfUser.en})"
            }
        } catch (ignore: Throwable) {
        }
        return MucSdk.uid()
    }

    /**
     * Reads only the in-memory cache and never starts a lookup; returns null for a null uid or a
     * miss.
     */
    @JvmStatic
    fun getCachedName(uid: String?): String?{
        if(uid!=null){
            return synchronized(UserHelper) { nameCache[uid] }
        }
        return null
    }

    @JvmStatic
    @SuppressLint("SetTextI18n")
    private fun applyToView(displayBuilder: DisplayBuilder) {
        val textView = displayBuilder.textview
        if (textView == null) {
            val e = Exception("textview is null.")
            displayBuilder.callback?.onFailed(e)
            MLog.e(e.message)
            return
        }
        // Either a user or a non-blank uid is enough to continue.
        if (displayBuilder.currentUser == null && displayBuilder.uid.isNullOrBlank()) {
            val e = Exception("uid and currentUser is null.")
            displayBuilder.callback?.onFailed(e)
            MLog.e(e.message)
            return
        }
        try{
            val context = displayBuilder.textview
            val uid = displayBuilder.uid
            // The cache shortcut needs a uid and canSetText; with canSetText false a cached name
            // still goes through the full resolve so the callback gets onSuccess.
            if (context?.context != null && uid != null) {
                val name = synchronized(UserHelper) { nameCache[uid] }
                if (!name.isNullOrBlank() && displayBuilder.canSetText) {
                    displayBuilder.textview?.text = name
                    return
                }
            }
        }catch (ignore: Throwable){}
        // Slow path: resolve on IO, then switch to Main to touch the view.
        scope.launch {
            val userThread = Thread.currentThread().name
            // A builder without its own appKey uses MucSdk.appKey().
            val newText = resolveUserName(displayBuilder.textview?.context, displayBuilder.uid, displayBuilder.currentUser, displayBuilder.appKey?:MucSdk.appKey())
            // onFailed is called here on the IO thread, not the main thread.
            if (newText.isNullOrBlank()) {
                val e = Exception("Cannot get display name")
                displayBuilder.callback?.onFailed(e)
                MLog.e(e.message)
            } else {
                // Cached under uid only, so a builder given only a user never fills the cache.
                displayBuilder.uid?.let { synchronized(UserHelper) { nameCache.put(it, newText) } }
                withContext(Dispatchers.Main) {
                    try {
                        if (displayBuilder.textview?.context == null) {//界面已销毁
                            MLog.e("bind error textview?.context == null ${displayBuilder.textview?.tag}")
                            return@withContext
                        }
                        // Only Activity contexts are checked for finishing or destroyed; other
                        // contexts go straight to writing.
                        if(displayBuilder.textview?.context is Activity || displayBuilder.textview?.context == null){
                            val activity = (displayBuilder.textview?.context as Activity?)
                            if ((activity!=null && activity.isFinishing)) {
                                MLog.e("bind Activity error ${displayBuilder.textview?.tag}")
                                return@withContext
                            }
                            val destroyed = (displayBuilder.textview?.context as Activity?)
                            if ((destroyed!=null && destroyed.isDestroyed)) {
                                MLog.e("bind Activity error ${displayBuilder.textview?.tag}")
                                return@withContext
                            }
                        }
                        // onSuccess is called only when canSetText is false; the text-setting
                        // branch reports nothing to the callback.
                        if(displayBuilder.canSetText){
                            if (!displayBuilder.keyword.isNullOrBlank()) {
                                displayBuilder.textview?.context?.let {
                                    displayBuilder.textview?.text = StringUtils.setKeywordColor(it, newText, displayBuilder.keyword, com.branoro.wrap.R.color.A06)
                                }
                            } else {
                                displayBuilder.textview?.text = newText
                            }
                        }else{
                            MainThreadUtils.runOnUiThread {  displayBuilder.callback?.onSuccess(newText) }
                        }
                        // Logs both the worker and main thread names for tracing.
                        MLog.i("\nuid: ${displayBuilder.uid} \n language: $language \n text: $newText \n userThread: $userThread \n textThread: ${Thread.currentThread().name}")
                    }catch (ignore: Throwable){}
                }
            }
        }
    }


    /**
     * Always issues the Organization request, bypassing nameCache and the DAO; a null uid is sent
     * as "" and a null name is emitted as "".
     */
    @JvmStatic
    fun getDisplayNameObservable(context: Context, uid: String?, appKey: String?): Observable<String> {
        return Organization.getInstance(context).getUser(OrgRequestHeaderBuilder.min().setExpireTime(1000 *60 * 60  * 6), uid?:"", appKey).map { getNameByLanguage(context, it)?:"" }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Output positions match uids; a missing appKey throws inside the try and gives null. Example:
     * uids [a, b], appKeys [k] gives [name of a, null]. Lookups run one after another on a single
     * IO thread.
     */
    @JvmStatic
    fun getDisplayNames(context: Context, uids: MutableList<String>, appKeys: MutableList<String>): Observable<ArrayList<String?>> {
        return Observable.fromCallable {
            val list = arrayListOf<String?>()
            uids.forEachIndexed { index, s ->
                try {
                    list.add(resolveUserName(context, s, null, appKeys[index]))
                } catch (ignore: Throwable) {
                    list.add(null)
                }
            }
            return@fromCallable list
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    }

    @JvmStatic
    fun getSelfDisplayNameObservable(context: Context): Observable<String> {
        return getDisplayNameObservable(context, MucSdk.uid(), MucSdk.appKey())
    }


    /**
     * Returns null for a null user or context; otherwise falls back to uid when the chosen
     * language field is null. Example: language "en_US", en null, so the result is user.uid.
     */
    @JvmStatic
    fun getNameByLanguage(context: Context?, user: OrganizationUser?): String? {
        user?:return null
        context?:return null
        if (language.isNullOrBlank()) {
            refreshLanguage(context)
        }
        return if (language == "en_US") (user.en ?: user.uid) else (user.cn ?: user.uid)
    }

    @JvmStatic
    fun setDisplayName(textView: TextView?, user: OrganizationUser?) {
        // Passing user.uid lets this call use and fill the name cache.
        UserHelper.applyToView(UserHelper.DisplayBuilder.create().textView(textView).user(user).uid(user?.uid))
    }

    @JvmStatic
    fun setDisplayNameWithKeyword(textView: TextView?, user: OrganizationUser?, keyword: String?) {
        // No uid is set, so the cache is neither read nor written; the keyword defaults to the
        // user's uid.
        UserHelper.applyToView(UserHelper.DisplayBuilder.create().textView(textView).user(user).keyword(keyword?:user?.uid))
    }

    @JvmStatic
    fun setDisplayNameWithUidAndKeyword(textView: TextView?, user: OrganizationUser?, uid: String?, keyword: String?) {
        UserHelper.applyToView(UserHelper.DisplayBuilder.create().textView(textView).user(user).uid(uid).keyword(keyword))
    }

    @JvmStatic
    fun setDisplayNameByUid(textView: TextView?, uid: String?) {
        UserHelper.applyToView(UserHelper.DisplayBuilder.create().textView(textView).uid(uid))
    }

    /**
     * Locks the same monitor as nameCache; it does not clear cached names, so they stay in the old
     * language until clearNameCache runs.
     */
    @JvmStatic
    @Synchronized
    fun refreshLanguage(context: Context) {
        language = LocaleHelper.getLanguage(context)
    }

    @JvmStatic
    @Synchronized
    fun clearNameCache() {
        // The inner lock is reentrant on the monitor @Synchronized already holds.
        synchronized(UserHelper) { nameCache.clear() }
    }

    /**
     * Mutable settings read by applyToView, partly later from the coroutine, so changing a builder
     * after show() can change what gets written.
     */
    class DisplayBuilder private constructor() {
        internal var textview: TextView? = null
        internal var keyword: String? = null
        internal var uid: String? = null
        internal var currentUser: OrganizationUser? = null
        internal var appKey: String? = null
        /**
         * When false, the resolved name goes to callback.onSuccess and the view is left alone.
         */
        internal var canSetText = true
        internal var callback:UserHelper.Callback? = null

        companion object {
            @JvmStatic
            fun create(): DisplayBuilder {
                return DisplayBuilder()
            }
        }

        fun textView(textview: TextView?): DisplayBuilder {
            this.textview = textview
            return this
        }

        fun keyword(keyword: String?): DisplayBuilder {
            this.keyword = keyword
            return this
        }

        fun uid(uid: String?): DisplayBuilder {
            this.uid = uid
            return this
        }

        fun appKey(appKey: String?): DisplayBuilder {
            this.appKey = appKey
            return this
        }


        fun user(user: OrganizationUser?): DisplayBuilder {
            this.currentUser = user
            return this
        }

        fun callback(callback:UserHelper.Callback?): DisplayBuilder {
            this.callback = callback
            return this
        }

        fun canSetText(canSetText:Boolean): DisplayBuilder {
            this.canSetText = canSetText
            return this
        }

        /**
         * Validation, cache lookup and resolution all start from here.
         */
        fun show(){
            UserHelper.applyToView(this)
        }

    }

    /**
     * onSuccess is posted to the UI thread; onFailed may run on the caller or an IO thread and
     * does nothing unless overridden.
     */
    abstract class Callback{
        abstract fun onSuccess(name:String)
        open fun onFailed(error:Exception){

        }
    }

}
