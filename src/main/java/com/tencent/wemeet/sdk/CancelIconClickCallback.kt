/*
 * Forwards a cancel-icon click to the application view model as handle(46), ignoring clicks until
 * AppInitializer reports it is initialized.
 */
package com.tencent.wemeet.sdk

import android.view.View

object CancelIconClickCallback : Function1<View?, Unit> {
    override fun invoke(view: View?) {
        if(AppInitializer.isInitialized()) AppInitializer.applicationVm.handle(46)
    }
}
