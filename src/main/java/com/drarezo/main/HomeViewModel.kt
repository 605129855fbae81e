/*
 * Holds lazily created LiveData for the home screen's title, connection state text and visibility,
 * and session and workplace counts.
 */
package com.drarezo.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HomeViewModel : ViewModel() {
    val titleData by lazy { MutableLiveData<CharSequence>() }
    val connectStateData by lazy { MutableLiveData<String>() }
    val sessionCountData by lazy { MutableLiveData<Int>() }
    val workplaceCountData by lazy { MutableLiveData<Int>() }
    val showConnectState by lazy { MutableLiveData<Boolean>() }

    override fun onCleared() {

    }
}
