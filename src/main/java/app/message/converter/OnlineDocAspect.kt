/*
 * Declares two @McAspect-annotated hooks, one for sharing an online document into a session and
 * one for an online document list with its callback; both bodies are empty.
 */
package app.message.converter

import android.content.Context
import com.drarezo.base.annotation.McAspect
import com.drarezo.im.api.model.IMMessage
import com.drarezo.plugin.OnlineDocList
import com.branoro.web.cb.IOnlineFileCallBack

object OnlineDocAspect {

    @McAspect
    fun shareOnlineDoc(context: Context, sid: String, uid: String, name: String?, flag: Boolean, extra: String?, message: IMMessage) {

    }

    @McAspect
    fun notifyOnlineDocList(list: OnlineDocList, callback: IOnlineFileCallBack) {

    }

}
