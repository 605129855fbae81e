package com.drarezo.im.rest

import app.common.net.rest.RestClientFactory
import com.drarezo.http.result.Result
import com.drarezo.im.api.exception.ImHttpException
import com.drarezo.im.api.model.GroupTypeInfo
import com.drarezo.im.api.model.ImBizMessage
import com.drarezo.util.BuildConfigHelper
import io.reactivex.Observable
import okhttp3.OkHttpClient

/**
 * Calls the IM service's REST endpoints on the gateway (host settings), with the IM access token;
 * a reply whose code is not 0 comes out as an error.
 */
class ImRestHelper private constructor() {

    @Volatile
    private var built: Pair<String, ImRestClient>? = null

    /** The service for the gateway the host settings name now (built again when they change). */
    private val client: ImRestClient
        get() {
            val url = BuildConfigHelper.api()
            built?.takeIf { it.first == url }?.let { return it.second }
            val service = RestClientFactory.Builder()
                .client(OkHttpClient.Builder().addInterceptor(ImInterceptor()))
                .baseUrl(url)
                .create(ImRestClient::class.java)
            built = url to service
            return service
        }

    /** The group kinds the user may create. */
    fun groupTypeList(): Observable<List<GroupTypeInfo>> = client.groupTypeList().map { data(it) }

    /** Whether the group kind still exists. */
    fun groupTypeExist(id: String): Observable<Boolean> = client.groupTypeExist(id).map { data(it) }

    /** The session's roaming messages, oldest first, their bodies parsed (see [ImRestClient.roamingMessages]). */
    fun roamingMessages(sid: String, beginTime: Long?, beginMid: String?, endMid: String?, limit: Int, filter: IntArray): Observable<List<ImBizMessage>> =
        client.roamingMessages(sid, beginTime, beginMid, endMid, limit, filter.joinToString(","))
            .map { data(it).onEach { m -> m.serial() } }

    private fun <T> data(result: Result<T>): T {
        if (!result.isSuccess || result.data == null) throw ImHttpException(result.code, result.msg)
        return result.data
    }

    companion object {
        private val INSTANCE = ImRestHelper()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
