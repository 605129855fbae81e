/*
 * Client contract: bind a service, then fetch nullable view-model or per-process service clients
 * through suspending calls.
 */
package com.tencent.wemeet.sdk.appcommon.remote

interface ICommClient {

    fun bindService()

    suspend fun getViewModelClient(): ViewModelInterface?

    suspend fun getServiceClient(@ProcessType.ProcessType serviceType: Int): ServiceClient?

}
