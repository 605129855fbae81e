package lib.common.tracker

import android.os.Bundle
import com.drarezo.log.MLog
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Records the user-behaviour events (page views, clicks) the screens report.
 */
object EventTracker {

    class Event(val name: String, val params: Bundle?)

    /** Events recorded since start, oldest first. */
    @JvmStatic
    val events = CopyOnWriteArrayList<Event>()

    @JvmStatic
    fun track(name: String, params: Bundle?) {
        events.add(Event(name, params))
        MLog.d("track $name ${params ?: ""}")
    }
}
