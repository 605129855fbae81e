package app.bralalin

import com.drarezo.im.api.listener.ImListener
import io.reactivex.Observable
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The IM listeners the app registered through MIMClient, looked up by listener type.
 */
class ListenerManager private constructor() {

    private val listeners = CopyOnWriteArrayList<ImListener>()

    /** A snapshot of the listeners of one type, in registration order. */
    class Listeners(items: Collection<ImListener>) : ArrayList<ImListener>(items) {
        fun toObservable(): Observable<ImListener> = Observable.fromIterable(ArrayList(this))
    }

    fun add(listener: ImListener) {
        listeners.addIfAbsent(listener)
    }

    fun remove(listener: ImListener) {
        listeners.remove(listener)
    }

    fun getListeners(cls: Class<out ImListener>): Listeners = Listeners(listeners.filter { cls.isInstance(it) })

    fun <T : ImListener> typed(cls: Class<T>): List<T> = listeners.filterIsInstance(cls)

    companion object {
        private val INSTANCE = ListenerManager()

        @JvmStatic
        fun getInstance(): ListenerManager = INSTANCE
    }
}
