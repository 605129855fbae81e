/*
 * Flowable source that renames a session through MuteDecorator, emits the result and then
 * completes. Any Exception from the update goes to onError instead, so the stream ends with an
 * error.
 */
package com.drarezo.session.bean

import com.drarezo.im.api.manager.MuteDecorator
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

class SessionNameSubscriber (private val sid:String,private val name:String) : FlowableOnSubscribe<Any> {
    override fun subscribe(subscribe: FlowableEmitter<Any>) {
        try {
            subscribe.onNext(MuteDecorator.get().updateSessionName(sid, name))
            subscribe.onComplete()
        } catch (e: Exception) {
            subscribe.onError(e)
        }

    }
}
