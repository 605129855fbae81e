package app.events.im.listener

import com.drarezo.im.api.listener.StatusListener
import com.drarezo.im.api.type.StatusCode
import com.drarezo.start.activity.LoginSelectActivity

/**
 * Hands the IM connection status to the login select screen.
 */
class ConnectStatusListener(private val activity: LoginSelectActivity) : StatusListener {
    override fun change(status: StatusCode) {
        activity.runOnUiThread { activity.onLoginStatus(status) }
    }
}
