package com.drarezo.sysconfig

import com.drarezo.http.result.Result
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface SysConfigService {

    /** The servers and switches configured for this platform, app key and app version. */
    @GET("sysconfig/v5/app/getServers/scope")
    fun getServersScope(
        @Query("platform") platform: String,
        @Query("appKey") appKey: String?,
        @Query("version") version: String
    ): Observable<Result<List<ServerInfoResult>>>
}
