/*
 * Builds watermark text from the current user's display name, the SDK user id and the app name,
 * optionally with a chat peer, and hands it to WaterContainer to draw on a view. UserAppAccess
 * flags gate the chat-background, image and document marks, but not the org mark. Each render
 * method first obtains display names from UserHelper observables, then wraps the view once a name
 * arrives. The chat variant computes on an io thread and applies on the main thread, while
 * createWaterDrawable blocks until the name is available.
 */
package com.drarezo.decorate

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.drarezo.im.api.manager.ChatSessionManager
import com.drarezo.UserHelper
import com.drarezo.im.api.type.SidType
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.AppUtils
import com.drarezo.util.BuildConfigHelper
import com.branoro.bean.UserAppAccess
import com.branoro.widget.watermark.WaterContainer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ExecutionException

object WaterMarkHelper {

    /**
     * Returns an empty string without background access or for session types other than contact
     * and group chat; callers pass MucSdk.uid() as selectName. With selfName "Ann", selectName
     * "u1", otherName null, peer id "u2" and app "Chat", a contact sid yields "Ann(u1) to (u2)
     * Chat".
     */
    private fun buildBgMarkBySid(context: Context, sid: String, selectName: String, selfName: String, otherName: String?): String {
        if (!UserAppAccess.hasBGWaterMark()) {
            return ""
        }
        val sm = ChatSessionManager.getSidManager()
        val type = sm.getType(sid)
        val appName = AppUtils.getAppName(context)
        if (type == SidType.CONTACT) {
            // The peer id is the part of the sid after the build-config delimiter, as split by the
            // sid manager.
            val sessionId = sm.getToId(sid, BuildConfigHelper.sidDelimiter())
            return "$selfName($selectName) to ${otherName ?: ""}($sessionId)   $appName"
        }
        if (type == SidType.GROUPCHAT) {
            return "$selfName($selectName)   $appName"
        }
        return ""
    }


    @JvmStatic
    @Throws(InterruptedException::class, ExecutionException::class)
    fun createWaterDrawable(context: Context?): Drawable? {
        // A null context yields null; otherwise the calling thread waits on toFuture().get() for
        // the first display name, so calling this on the UI thread stalls it until the name is
        // available.
        context ?: return null
        return WaterContainer.getDefaultDrawable(context, buildImageMarkText(context, MucSdk.uid(), UserHelper.getSelfDisplayNameObservable(context).toFuture().get()))
    }

    /**
     * Returns an empty string when image watermarks are not granted, so the text is then empty
     * rather than the method skipping the wrap.
     */
    private fun buildImageMarkText(context: Context, uid: String, selfName: String): String {
        if (!UserAppAccess.hasImageWaterMark()) {
            return ""
        }
        return "$selfName($uid)   ${AppUtils.getAppName(context)}"
    }


    /**
     * Same format as the image text but unchecked here; renderDocMark performs the access check
     * before calling it.
     */
    private fun buildDocMarkText(context: Context, uid: String, selfName: String): String {
        return "$selfName($uid)   ${AppUtils.getAppName(context)}"
    }

    private fun buildOrgMarkText(context: Context, uid: String, selfName: String): String {
        return "$selfName($uid)   ${AppUtils.getAppName(context)}"
    }

    @JvmStatic
    fun renderChatMarkBySid(view: View?, sid: String?, uid: String?) {
        view ?: return
        // zip waits until both names have emitted and pairs them; a null sid becomes an empty
        // string, which then matches no session type. Errors from either source are logged.
        Observable.zip(
                UserHelper.getSelfDisplayNameObservable(view.context),
                UserHelper.getDisplayNameObservable(view.context, uid, MucSdk.appKey()),
                BiFunction<String, String, String> { selfName, otherName ->
                    WaterMarkHelper.buildBgMarkBySid(view.context, sid ?: "", MucSdk.uid(), selfName, otherName)
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    val background = WaterContainer.getDefaultDrawable(view.context, it)
                    WaterContainer.wrap(view, background)
                }, Consumer { MLog.e(it) })
    }

    @JvmStatic
    fun renderDocMark(view: View?) {
        view ?: return
        // runCatching only swallows exceptions thrown while subscribing; errors emitted later go
        // to the MLog consumer.
        runCatching {
            if (UserAppAccess.hasDOCWaterMark()) {
                UserHelper.getSelfDisplayNameObservable(view.context).subscribe(
                        Consumer<String> {
                            WaterContainer.wrap(view, WaterMarkHelper.buildDocMarkText(view.context, MucSdk.uid(), it))
                        }, Consumer { MLog.e(it) })
            } else {
                // Without document access, a null drawable is passed instead of mark text.
                WaterContainer.wrap(view, null as Drawable?)
            }

        }
    }

    @JvmStatic
    fun renderImageMarkDefault(view: View?) {
        // Same as renderImageMark with no completion callback.
        WaterMarkHelper.renderImageMark(view, null)
    }

    @JvmStatic
    fun renderImageMark(view: View?, callback: Callback?) {
        view ?: return
        runCatching {
            UserHelper.getSelfDisplayNameObservable(view.context).subscribe(
                    Consumer<String> {
                        WaterContainer.wrap(view, WaterMarkHelper.buildImageMarkText(view.context, MucSdk.uid(), it))
                        // Runs after the wrap, so the callback receives the drawable
                        // WaterContainer now holds for the view.
                        callback?.onDone(view, WaterContainer.getWaterDrawable(view))
                    }, Consumer { MLog.e(it) })
        }
    }

    @JvmStatic
    fun renderOrgMark(view: View?) {
        view ?: return
        runCatching {
            UserHelper.getSelfDisplayNameObservable(view.context).subscribe(
                    Consumer<String> {
                        WaterContainer.wrap(view, WaterMarkHelper.buildOrgMarkText(view.context, MucSdk.uid(), it))
                    }, Consumer { MLog.e(it) })
        }
    }

    /**
     * Completion hook for renderImageMark, invoked only on the success path.
     */
    interface Callback {
        fun onDone(view: View?, drawable: Drawable?)
    }
}
