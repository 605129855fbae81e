/*
 * Sends action 23 to the application view model, but only once AppInitializer reports it is
 * initialized.
 */
package com.tencent.wemeet.sdk

fun sendRootCheckMsgDeferred() {
    if (AppInitializer.isInitialized()) {
        AppInitializer.applicationVm.handle(23)
    }
}
