package app.http

import app.common.net.rest.RestClientFactory
import com.drarezo.base.BaseApplication
import com.drarezo.biz.A4RestInterceptor
import com.drarezo.biz.ExtClient
import com.drarezo.http.interceptor.McLanguageInterceptor
import com.drarezo.muc.api.interceptor.MucRestInterceptor
import com.drarezo.util.BuildConfigHelper
import okhttp3.OkHttpClient

/**
 * ExtClient 实例持有者
 */
internal object ApiClientHolder {
    /** ext api client */
    val client: ExtClient = RestClientFactory.Builder()
            .clientBuilder(OkHttpClient.Builder()
                    .addNetworkInterceptor(MucRestInterceptor())
                    .addNetworkInterceptor(A4RestInterceptor())
                    .addNetworkInterceptor(McLanguageInterceptor(BaseApplication.getInstance()))
                    .cache(null)
            )
            .baseUrl(BuildConfigHelper.baseHost())
            .enabled(false)
            .create(ExtClient::class.java)!!
}
