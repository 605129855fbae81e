package com.drarezo.main

/**
 * Told by AppUpdateTask whether the server offers a newer version than the installed one.
 */
interface AppCheckUpdateCallback {
    fun onSuccess(hasNewVersion: Boolean)
}
