/*
 * Ignores the Disposable it receives and shows a short sd_share_list_download toast on the top
 * activity, or does nothing if there is none.
 */
package com.drarezo.lenovo.utils

import app.activity.ActivityStack
import com.drarezo.util.ToastUtils
import com.branoro.connect.R
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

object UploadStartToast : Consumer<Disposable> {
    override fun accept(t: Disposable?) {
        ActivityStack.getTopActivity()?.apply {
            ToastUtils.showShort(this, R.string.sd_share_list_download)
        }
    }
}
