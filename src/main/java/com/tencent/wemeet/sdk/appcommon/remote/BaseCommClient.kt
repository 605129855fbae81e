/*
 * Base for a client of a bound service. Its ServiceConnection forwards connect and disconnect
 * events to the overridable onConnected and onDisconnected hooks, and its death recipient forwards
 * binder death to onBinderDead. All hooks and bindService are empty here, so subclasses supply the
 * behaviour.
 */
package com.tencent.wemeet.sdk.appcommon.remote

import android.content.Context
import android.os.IBinder

open class BaseCommClient {

    val bindAutoCreate = Context.BIND_AUTO_CREATE

    open val serviceConnection = object : android.content.ServiceConnection {
        override fun onServiceConnected(name: android.content.ComponentName?, service: android.os.IBinder) {
            this@BaseCommClient.onConnected(name,service)
        }

        override fun onServiceDisconnected(name: android.content.ComponentName?) {
            this@BaseCommClient.onDisconnected(name)
        }
    }

    open fun onConnected(name: android.content.ComponentName?, service: android.os.IBinder) {}

    open fun onDisconnected(name: android.content.ComponentName?) {}

    val deathRecipient: IBinder.DeathRecipient = object : IBinder.DeathRecipient {
        override fun binderDied() {
            // Here this is the anonymous DeathRecipient, not BaseCommClient, so the hook receives
            // the recipient object and can unlink it.
            onBinderDead(this)
        }
    }

    open fun onBinderDead(deathRecipient: IBinder.DeathRecipient) {}

    open fun bindService() {}

}
