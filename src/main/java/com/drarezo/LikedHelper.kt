/*
 * Sends a praise message about one user. sendPraise looks the user up through Organization, builds
 * a Request from that user's id and name, the current time and the given text, and posts it with a
 * Retrofit client made for that call. If the lookup or the post fails, the stream goes on with a
 * prepared Result instead, so the subscriber can tell a network failure from a server refusal by
 * object identity. Loading is shown on subscribe and the dialog is hidden in doFinally; the work
 * runs on the io scheduler and the results arrive on the main thread.
 */
package com.drarezo

import android.os.Parcelable
import app.common.net.rest.RestClientFactory as HttpClientFactory

import com.drarezo.http.result.Result
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.interceptor.MucRestInterceptor
import com.drarezo.session.activity.LikedActivity
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.ToastUtils
import com.branoro.connect.R
import com.branoro.core.impl.Organization
import com.branoro.rest.OrgRequestHeaderBuilder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.parcel.Parcelize
import okhttp3.OkHttpClient
import retrofit2.http.Body
import retrofit2.http.POST

object LikedHelper {

    interface PraiseClient {
        @POST("/mxext/v5/app/praise/sendMsg")
        fun sendMsg(@Body request: Request): Observable<Result<Boolean>>
    }

    @Parcelize
    data class Request(
        var praisedUid: String?,//被点赞人员的ID
        var praisedName: String?,//被点赞人员的名称
        var praiseTime: Long?,//点赞时间 时间戳
        var praiseText: String?//点赞内容
    ) : Parcelable

    /**
     * Builds a new OkHttp builder with MucRestInterceptor and a new client on every call, with
     * BuildConfigHelper.baseHost() as the base URL.
     */
    private fun createPraiseClient(): PraiseClient {
        val builder = OkHttpClient.Builder()
            .addInterceptor(MucRestInterceptor())
        return HttpClientFactory.Builder().baseUrl(BuildConfigHelper.baseHost()).clientBuilder(builder).build(PraiseClient::class.java)
    }

    /**
     * 发送点赞消息
     */
    @JvmStatic
    fun sendPraise(context: LikedActivity, uid: String, text: String) {
        // onErrorResumeNext emits this exact object for any failure upstream, and the === check
        // below reads that identity as a network failure.
        val result = Result<Boolean>()
        result.data = false
        Organization
            .getInstance(context)
            .getUser(OrgRequestHeaderBuilder.max(), uid, MucSdk.appKey())
            .doOnSubscribe { context.showLoading() }
            .flatMap {
                // it is the user returned by getUser, and praiseTime is the moment of sending in
                // milliseconds.
                createPraiseClient().sendMsg(Request(it.uid, it.name, System.currentTimeMillis(), text))
            }
            .onErrorResumeNext(Observable.just(result))
            .doFinally { context.hideTipsDialog() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                MLog.i("sendMsg success.")
                // On success the toast is shown and the activity finishes 500 ms later.
                if (it.isSuccess()) {
                    ToastUtils.showShort(context, R.string.p_favorites_send_success)
                    context.postDelayed({
                        context.finish()
                    }, 500)
                } else if (it === result) {
                    ToastUtils.showShort(context, R.string.p_contacts_load_network_failed)
                } else {
                    // A reply that arrived but is not successful is shown as its data converted to
                    // text.
                    ToastUtils.showShort(context, it.data.toString())
                }
            }, {
                MLog.e(it.message)
                ToastUtils.showShort(context, R.string.p_contacts_load_network_failed)
            })
    }
}
