package com.drarezo.contacts.choose.handler

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.branoro.bean.MessageBuilder
import com.branoro.connect.R
import com.branoro.model.ShareInfo
import com.drarezo.contacts.choose.ChooseActivity
import com.drarezo.contacts.choose.ChooseEnv
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Action type 5 (the share sheet's "share to colleagues"): the share card the chooser was opened
 * with ([ChooseActivity.SHARE_EXTRA]) goes to each picked user, group or session as a share
 * message; then the chooser closes with RESULT_OK.
 */
@SuppressLint("CheckResult")
class ShareHandler(env: ChooseEnv) : SelectHandler(env) {

    override fun handleResult(extras: Bundle?) {
        val share = extras?.getParcelable<ShareInfo>(ChooseActivity.SHARE_EXTRA)
        val targets = env().selectedItemSet.toList()
        if (share == null || targets.isEmpty()) return
        val body = IMMessage.getGson().toJson(share)
        Observable.fromIterable(targets)
            .doOnNext { target ->
                val (sid, uid) = ForwardHandler.sidAndUid(target)
                MessageBuilder.builder().sid(sid).uid(uid).subType(MessageType.SubType.MESSAGE_CHAT_SHARE).body(body)
                    .atIds(null).atAppkeys(null).toAppkey(target.appkey()).buildAndSend()
            }
            .toList()
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { context().showLoading() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                context().showTips(2, context().getString(R.string.p_contacts_share_success))
                context().setResult(Activity.RESULT_OK)
                // the tip shows a moment before the chooser closes
                Handler(Looper.getMainLooper()).postDelayed({ context().finish() }, 500)
            }, { onError(it) })
    }
}
