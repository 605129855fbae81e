/*
 * Loads the unread messages that @ the user on an IO thread and posts them through liveData as a
 * ModelReturnInfo. Screens observe liveData and call refreshData whenever they want the list
 * again.
 */
package com.drarezo.session.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.drarezo.im.api.manager.MessageDao
import com.drarezo.im.api.model.IMMessage
import com.drarezo.log.MLog
import com.drarezo.util.BuildConfigHelper
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * The unread messages that @ the user, newest first, within the @ expiry window (the one the
 * conversation tab's @ count uses).
 */
class AtMeListModel : ViewModel() {

    private val mutableLiveData = MutableLiveData<ModelReturnInfo<List<IMMessage>>>()

    val liveData: LiveData<ModelReturnInfo<List<IMMessage>>>
        get() = mutableLiveData

    fun refreshData() {
        Observable.fromCallable {
            // The cutoff is now minus the expiry, so older @ messages are left out.
            MessageDao.get().queryAtMsgs(false, 0L, System.currentTimeMillis() - BuildConfigHelper.atMsgExpiry())
        }.subscribeOn(Schedulers.io())
            .subscribe({
                // postValue is used instead of setValue because this callback runs on the IO
                // thread.
                mutableLiveData.postValue(ModelReturnInfo(2, it))
            }, {
                MLog.e(it)
                mutableLiveData.postValue(ModelReturnInfo(3))
            })
    }
}
