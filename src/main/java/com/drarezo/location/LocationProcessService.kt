/*
 * Bound service that hands out a single LocationService binder, built around the location provider
 * of the selected processor. It tears that provider down when the service is destroyed.
 */
package com.drarezo.location

import android.app.Service
import android.content.Intent
import android.os.IBinder

class LocationProcessService : Service() {
   private var mBinder:LocationService? = null
    override fun onBind(intent: Intent?): IBinder? {
        // The binder is created on the first bind and returned to every later one.
        if (this.mBinder==null) {
            val processor = LocationFactory.Instance.findLocationProcessor(application)
            val locationProvider = processor.getLocationProvider(application)
            this.mBinder = LocationService(this, locationProvider)
        }
        return this.mBinder
    }

    override fun onDestroy() {
        // Lets the binder release its provider before the reference is dropped.
        mBinder?.onDestroy()
        mBinder = null
        super.onDestroy()
    }

    override fun onRebind(intent: Intent?) {
        super.onRebind(intent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

}
