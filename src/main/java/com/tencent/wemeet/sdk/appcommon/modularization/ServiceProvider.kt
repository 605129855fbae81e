/*
 * Wraps a native provider handle and turns each native service handle it returns into a Service
 * object.
 */
package com.tencent.wemeet.sdk.appcommon.modularization

import com.tencent.wemeet.sdk.appcommon.Service

class ServiceProvider(internal val nativeRef: Long) {

    fun getRouterService(): Service = Service(nativeGetRouterService(nativeRef))

    /**
     * Unlike the router call, the requested type is forwarded to the Service constructor as well
     * as to native code.
     */
    fun getService(type: Int): Service = Service(nativeGetService(nativeRef, type), type)

    companion object {
        @JvmStatic
        private external fun nativeGetRouterService(thiz: Long): Long

        @JvmStatic
        private external fun nativeGetService(thiz: Long, type: Int): Long
    }
}
