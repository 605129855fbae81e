package com.drarezo.todo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.drarezo.im.api.manager.MessageDao
import com.drarezo.im.api.model.IMMessage
import com.drarezo.session.model.ModelReturnInfo
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class TodoListModel : ViewModel() {

    private val mutableLiveData = MutableLiveData<ModelReturnInfo<List<IMMessage>>>()

    public val liveData: LiveData<ModelReturnInfo<List<IMMessage>>>
        get() = mutableLiveData

    override fun onCleared() {

        super.onCleared()
    }



    public fun refreshData(){
        Observable.fromCallable {
            val todoMsgList = MessageDao.get().getTodoMsgList(0)
            if (todoMsgList.size > 1) {
                // Sorted in place by the extra_add_todo_timestamp local value, descending, so the
                // list must be mutable; zero or one entries need no sort.
                todoMsgList.sortByDescending { message ->  message.getLocalExtValue("extra_add_todo_timestamp") }
            }
            todoMsgList
        }.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    // postValue is required here because the subscriber runs on an io thread, not
                    // the main thread.
                    mutableLiveData.postValue(ModelReturnInfo(2, it))
                }, {
                    mutableLiveData.postValue(ModelReturnInfo(3))
                })
    }
}
