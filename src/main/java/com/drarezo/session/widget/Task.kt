/*
 * Checks the quote groups in a rich-text message body for recalled quoted messages, rewriting and
 * storing the body when one is found, then runs the optional action from onSuccess. The all flag
 * decides whether one group or every group is checked.
 */
package com.drarezo.session.widget

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.drarezo.im.api.model.ElementRichText
import com.drarezo.im.api.model.IMMessage
import com.drarezo.util.ThreadUtils

import com.drarezo.im.api.manager.MessageDao

import java.sql.SQLException

import kotlin.jvm.JvmOverloads

//检查被引用的消息是否已撤回，并更新消息内容
class Task @JvmOverloads constructor(val message: IMMessage, val action: Runnable?, val all: Boolean = false) : ThreadUtils.SimpleTask<Void>(), LifecycleObserver {

    @Throws(SQLException::class)
    override fun doInBackground(): Void? {
        val richTextList = message.bodyElement as List<ElementRichText>?
        if (richTextList.isNullOrEmpty()) return null
        val result = richTextList.groupByQuote()
        // Starts at index size-2. With 3 groups and all false, only index 1 is checked; with all
        // true, index 1 and then index 0 are checked; a single group checks nothing.
        for (i in result.size - 2 downTo 0) {
            val quote = result.getOrNull(i)?.getOrNull(0)
            if (quote != null) {
                val quoteMid = quote.mid
                if (!quoteMid.isNullOrEmpty() && quote.isRecall != true) {
                    // Only quotes that have an mid and are not already marked recalled are looked
                    // up.
                    quote.isRecall = MessageDao.messageManager().isMsgRecall(quoteMid)
                }
                // Each recalled quote causes its own body write, so with all set several writes
                // can occur.
                if (quote.isRecall == true) {
                    message.body = IMMessage.getGson().toJson(richTextList)
                    message.setLocalExtValue("ignoreCheckRecall", "1")
                    MessageDao.messageManager().updateMessage(message.mid, arrayOf("body"), arrayOf(message.body))
                }
            }
            if (!all) break
        }
        return null
    }

    override fun onSuccess(result: Void?) {
        action?.run()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun cancel() {
        super.cancel()
    }
}
