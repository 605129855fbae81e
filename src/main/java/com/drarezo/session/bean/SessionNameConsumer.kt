/*
 * Consumer that ignores the emitted count and logs the sid and new name of a session rename.
 */
package com.drarezo.session.bean

import com.drarezo.log.MLog
import io.reactivex.functions.Consumer

class SessionNameConsumer (private val sid:String,private val name:String) : Consumer<Int> {
    override fun accept(integer: Int?) {
        MLog.d("updateSessionNameBySid: %s %s ", sid, name)
    }

}
