/*
 * Drives an IWemeetService proxy against a local stub through a wrapper whose queryLocalInterface
 * returns null, so every call is written to a Parcel and passed through transact as it would be
 * between processes. The first test checks that arguments, null bundles, return values and a
 * registered IRemoteCallback cross in both directions. The second checks that a null Bundle result
 * and an exception thrown inside the stub come back to the caller.
 */
package com.tencent.wemeet.tmsdk.ipc

import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The host talks to the meeting service through the IWemeetService proxy: every call and its
 * bundles cross a Parcel and reach the service's stub, and the service's answers come back
 * through the IRemoteCallback the host registered.
 */
@RunWith(RobolectricTestRunner::class)
class WemeetServiceBinderTest {

    /** The service's binder as another process sees it: no local interface, so calls go through the proxy. */
    private class Remote(private val binder: IBinder) : IBinder by binder {
        /**
         * Returning null stops Stub.asInterface from handing back the stub itself, so it wraps the
         * binder in its proxy; every other IBinder call is delegated to the wrapped binder.
         */
        override fun queryLocalInterface(descriptor: String): IInterface? = null
    }

    /**
     * Records what actually reached the stub side, so the test can compare it with what was sent
     * through the proxy.
     */
    private class Service : IWemeetService.Stub() {
        var callback: IRemoteCallback? = null
        val calls = ArrayList<String>()
        override fun setRemoteCallback(callback: IRemoteCallback?): Int {
            this.callback = callback
            return 0
        }
        /**
         * Int.MIN_VALUE for a null bundle or a missing client info key, and 4242 otherwise, so the
         * two results show whether the bundle survived the Parcel.
         */
        override fun initWithParams(params: Bundle?): Int =
            if (params?.getString("ipc.client.info") == null) Int.MIN_VALUE else 4242
        override fun ping(): Boolean = true
        override fun invoke(type: Int, action: Int, args: Bundle?): Int {
            // A null args bundle gives "type/action/null"; for example, invoke(2, 1, null) is
            // recorded as "2/1/null".
            calls.add("$type/$action/${args?.getString("code")}")
            return 0
        }
        override fun invokeSync(type: Int, action: Int, args: Bundle?): Bundle =
            Bundle().apply { putInt("code", 0); putString("result", "sync $type/$action/${args?.getInt("n")}") }
    }

    @Test
    fun hostCallsReachTheServiceAndItsAnswersComeBack() {
        val service = Service()
        // The identity check that follows confirms asInterface returned a proxy and not the stub.
        val proxy = IWemeetService.Stub.asInterface(Remote(service))
        assertTrue(proxy !== service)

        assertEquals(4242, proxy.initWithParams(Bundle().apply { putString("ipc.client.info", "params") }))
        assertEquals(Int.MIN_VALUE, proxy.initWithParams(null))
        assertTrue(proxy.ping())

        proxy.invoke(3, 7, Bundle().apply { putString("code", "123456789") })
        proxy.invoke(2, 1, null)
        assertEquals(listOf("3/7/123456789", "2/1/null"), service.calls)
        assertEquals("sync 1/4/9", proxy.invokeSync(1, 4, Bundle().apply { putInt("n", 9) }).getString("result"))

        val received = ArrayList<String>()
        proxy.setRemoteCallback(object : IRemoteCallback.Stub() {
            override fun callback(type: Int, callbackAction: Int, errorCode: Int, msg: String?, result: Bundle?) {
                received.add("$type/$callbackAction/$errorCode/$msg/${result?.getBoolean("is_logged_in")}")
            }
        })
        // The service answers through the callback binder it was handed, as seen from its side.
        val toHost = IRemoteCallback.Stub.asInterface(Remote(service.callback!!.asBinder()))
        // Type 2, action 1, error 0, message "ok" and a bundle with is_logged_in true arrive as
        // "2/1/0/ok/true"; the next call's null message and null bundle arrive as nulls.
        toHost.callback(2, 1, 0, "ok", Bundle().apply { putBoolean("is_logged_in", true) })
        toHost.callback(2, 2, -1013, null, null)
        assertEquals(listOf("2/1/0/ok/true", "2/2/-1013/null/null"), received)
    }

    @Test
    fun aServiceErrorReachesTheHostAsAnException() {
        val service = object : IWemeetService.Stub() {
            override fun setRemoteCallback(callback: IRemoteCallback?) = 0
            override fun initWithParams(params: Bundle?) = 0
            override fun ping() = true
            override fun invoke(type: Int, action: Int, args: Bundle?): Int = throw IllegalStateException("not ready")
            override fun invokeSync(type: Int, action: Int, args: Bundle?): Bundle? = null
        }
        val proxy = IWemeetService.Stub.asInterface(Remote(service))
        // The stub's null Bundle comes back as null, not as an empty bundle.
        assertNull(proxy.invokeSync(1, 1, null))
        // Parcel carries IllegalStateException across, so the proxy rethrows the stub's exception
        // with its type; runCatching captures it for the check.
        val error = runCatching { proxy.invoke(1, 1, null) }.exceptionOrNull()
        assertTrue(error is IllegalStateException)
    }
}
