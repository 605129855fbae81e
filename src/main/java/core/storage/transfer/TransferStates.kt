/*
 * Routes each transfer state to the request's own listeners and then to the shared
 * TransferListeners.instance. While a transfer starts or progresses, it keeps the latest state per
 * request id and links the message to that id in MessageTaskIds. Any other state, or a call to
 * fail, removes both.
 */
package core.storage.transfer

import com.branoro.transfer.TransferStateInfo
import com.branoro.transfer.TransferStateInfo.State
import com.drarezo.im.api.model.IMMessage
import java.util.concurrent.ConcurrentHashMap

/**
 * Hands each state change of a transfer to the request's listeners and keeps the state of the
 * transfers that run; a finished, cancelled or failed transfer is dropped.
 */
object TransferStates {
    private val states = ConcurrentHashMap<String, TransferStateInfo>()

    @JvmStatic
    fun of(id: String): TransferStateInfo? = states[id]

    @JvmStatic
    fun dispatch(msg: IMMessage?, request: TransferRequest, info: TransferStateInfo?) {
        // A null info is ignored: no state is kept and no listener is called.
        info ?: return
        if (info.state == State.START || info.state == State.PROCESS) {
            states[request.id] = info
            // This link lets OssTaskManager.cancel find the running task from the message.
            msg?.let { MessageTaskIds.put(it, request.id) }
        } else {
            states.remove(request.id)
            msg?.let { MessageTaskIds.remove(it) }
        }
        (request.listeners.orEmpty() + app.util.transfer.TransferListeners.instance).forEach {
            when (info.state) {
                State.START -> it.onStart(request, info)
                State.PROCESS -> it.onProcess(request, info)
                State.SUCCESS -> it.onSuccess(request, info)
                State.CANCEL -> it.onCancel(request)
                // This path carries no error; fail below passes the throwable.
                State.FAIL -> it.onFail(request, null)
            }
        }
    }

    @JvmStatic
    fun fail(msg: IMMessage?, request: TransferRequest, error: Throwable?) {
        states.remove(request.id)
        msg?.let { MessageTaskIds.remove(it) }
        (request.listeners.orEmpty() + app.util.transfer.TransferListeners.instance).forEach { it.onFail(request, error) }
    }
}
