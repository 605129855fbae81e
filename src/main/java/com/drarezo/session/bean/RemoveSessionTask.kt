/*
 * Background task that deletes the given session ids through MuteDecorator, then returns true; its
 * success callback does nothing.
 */
package com.drarezo.session.bean

import com.drarezo.im.api.manager.MuteDecorator
import com.drarezo.util.ThreadUtils

class RemoveSessionTask(private val sid:String,private val sids:Array<out String?>) :ThreadUtils.SimpleTask<Boolean>(){

    override fun doInBackground(): Boolean {
        MuteDecorator.get().delete(sid,*sids)

        return true
    }

    override fun onSuccess(result: Boolean?) {

    }


}
