package com.drarezo.contacts.choose.handler

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.branoro.bean.ChatBean
import com.branoro.connect.R
import com.drarezo.contacts.choose.ChooseActivity
import com.drarezo.contacts.choose.ChooseEnv

/**
 * Action types 7 (a shared picture, [ChooseActivity.QR_CODE_PATH_EXTRA]) and 10 (a picture of the
 * image viewer, [ChooseActivity.IMAGE_FILE_EXTRA]): the picture is sent to each picked user, group
 * or session as a chat picture (uploaded, then sent); then the chooser closes with RESULT_OK.
 */
class SendFileHandler(env: ChooseEnv) : SelectHandler(env) {

    override fun handleResult(extras: Bundle?) {
        val path = extras?.getString(ChooseActivity.QR_CODE_PATH_EXTRA) ?: extras?.getString(ChooseActivity.IMAGE_FILE_EXTRA) ?: return
        val targets = env().selectedItemSet.toList()
        if (targets.isEmpty()) return
        targets.forEach {
            val (sid, uid) = ForwardHandler.sidAndUid(it)
            ChatBean.getInstance().chatImage(context(), sid, uid, path, it.appkey(), false, false)
        }
        context().showTips(2, context().getString(R.string.p_contacts_share_success))
        context().setResult(Activity.RESULT_OK)
        // the tip shows a moment before the chooser closes
        Handler(Looper.getMainLooper()).postDelayed({ context().finish() }, 500)
    }
}
