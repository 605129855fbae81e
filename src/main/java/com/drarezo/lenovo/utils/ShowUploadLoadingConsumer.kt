/*
 * Shows the loading indicator with the flag true when subscribed, but only if the context is a
 * BaseActivity; any other context is skipped without error.
 */
package com.drarezo.lenovo.utils

import android.content.Context
import com.drarezo.base.BaseActivity
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ShowUploadLoadingConsumer(private val context: Context) :Consumer<Disposable>{
    override fun accept(t: Disposable?) {
        if(context is BaseActivity<*>){
            context.showLoading(true)
        }

    }
}
