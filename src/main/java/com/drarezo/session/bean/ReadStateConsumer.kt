/*
 * Consumer that ignores the emitted Boolean and asks MuteDecorator to notify listeners of a
 * change.
 */
package com.drarezo.session.bean

import com.drarezo.im.api.manager.MuteDecorator
import io.reactivex.functions.Consumer

object ReadStateConsumer :Consumer<Boolean>{
    override fun accept(b:Boolean?) {
        MuteDecorator.get().notifyChanged()
    }

}
