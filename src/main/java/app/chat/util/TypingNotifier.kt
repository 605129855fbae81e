/*
 * Sends throttled typing notices for a chat session while text is edited, and shows a typing hint
 * in a title view for five seconds. Text-change events pass through a throttle into
 * TypingConsumer, which calls sendInputStatus with the session id and the application's lastName.
 * Neither subscription is stored: the typing one ends when the view detaches, and the hint one
 * ends after its timer fires.
 */
package app.chat.util

import android.annotation.SuppressLint
import android.widget.EditText
import android.widget.TextView
import com.drarezo.im.api.manager.MessageSender
import com.branoro.ConnectApplication
import com.branoro.connect.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent
import java.util.concurrent.TimeUnit

object TypingNotifier {

    private fun sendInputStatus(sessionId: String) {
        MessageSender.chatManager().notifyInput(sessionId, ConnectApplication.getInstance().lastName)
    }

    /**
     * 绑定输入监听事件 并发送正在输入中通知
     *
     * @param editText
     * @param sessionId 会话ID
     */
    @SuppressLint("CheckResult")
    fun bindTypingListener(editText: EditText, sessionId: String) {
        // skipInitialValue keeps the binding itself from sending a notice. throttleLast passes
        // only the latest change in each 4-second window, so steady typing sends about one notice
        // every 4 seconds.
        RxTextView.afterTextChangeEvents(editText).skipInitialValue()
                .throttleLast(4, TimeUnit.SECONDS)
                .takeUntil(RxView.detaches(editText))
                .subscribe(TypingConsumer(sessionId))
    }

    class TypingConsumer(
        val sessionId: String
    ) : Consumer<TextViewAfterTextChangeEvent> {
        override fun accept(event: TextViewAfterTextChangeEvent) {
            sendInputStatus(sessionId)
        }
    }

    /**
     * 在头部显示输入中，5s后恢复显示
     *
     * @param tvTitle
     */
    @SuppressLint("CheckResult")
    fun showInputHint(tvTitle: TextView) {
        Observable.timer(5, TimeUnit.SECONDS)
                .doOnSubscribe(HintShowConsumer(tvTitle))
                .subscribe(
                        HintClearConsumer(tvTitle)
                )
    }

    class HintShowConsumer(
        val tvTitle: TextView
    ) : Consumer<Disposable> {
        override fun accept(t: Disposable) {
            // Runs on the thread that calls showInputHint, so that call must come from the main
            // thread.
            tvTitle.setText(R.string.mc_chat_notify_inputting)
        }
    }

    class HintClearConsumer(
        val tvTitle: TextView
    ) :
            Consumer<Long> {
        override fun accept(t: Long) {
            // The timer emits on a background scheduler, so the clear is posted to the view's
            // thread.
            tvTitle.post { tvTitle.text = "" }
        }
    }
}
