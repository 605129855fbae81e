package com.drarezo.contacts.activity

import android.content.Context
import com.branoro.model.VCardExtInfo
import com.drarezo.http.error.IgnoreException
import com.drarezo.http.result.Result
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.MMKVExtension
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * What the contact card does when the check of which fields the viewer may see fails (network,
 * server error): with the card's fields cached for this contact, the failure becomes an
 * IgnoreException (the card shows the cache, no message); without, it passes on as it is.
 */
class UserDetailAccessFallback(private val activity: V5VCardActivity, private val context: Context) :
    Function<Throwable, ObservableSource<Result<VCardExtInfo>>> {

    override fun apply(e: Throwable): ObservableSource<Result<VCardExtInfo>> {
        MLog.e(e)
        val key = MucSdk.empId() + "_" + activity.user?.empId
        val cached = MMKVExtension.defaultMMKV().getString(key, "")
        return Observable.error(if (cached.isNullOrEmpty()) e else IgnoreException(e))
    }
}
