/*
 * Shows the activity's loading indicator when given the subscription's Disposable; the cast throws
 * for any activity that is not a BaseActivity.
 */
package com.drarezo.lenovo.utils

import android.app.Activity
import com.drarezo.base.BaseActivity
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ShowLoadingConsumer(private val activity:Activity) :Consumer<Disposable>{
    override fun accept(it: Disposable?) {
        (activity as BaseActivity<*>).showLoading()
    }
}
