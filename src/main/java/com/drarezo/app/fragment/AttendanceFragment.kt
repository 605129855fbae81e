/*
 * Hosts a web page in a Cordova view and tells it to start or stop clock-in by dispatching DOM
 * events into it. The first successful sticky McLoginEvent begins loading the module. A page-load
 * callback then marks the page ready after a short delay and sends the first start. After that,
 * resume or becoming visible sends start, and pause or becoming hidden sends stop.
 */
package com.drarezo.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.web.LongiCordovaFragment
import com.branoro.events.McLoginEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Deprecated("")
class AttendanceFragment : LongiCordovaFragment() {

    companion object {
        /**
         * Written into the arguments under "identifier" before the base class builds its view.
         */
        const val ATTENDANCE_IDENTIFIER = "com.drarezo.punchsign"
    }

    /**
     * Stays false until the delayed ready task runs, and blocks both start and stop until then.
     */
    private var loadFinish = false

    /**
     * Ensures that repeated or re-delivered sticky login events call beginLoadModule at most once.
     */
    private var isBeginLoad = false

    /**
     * True while a delayed ready task is pending, so a second load callback in that window does
     * not queue another one.
     */
    private var waitFinish = false

    private var visibleToUser = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        MLog.d("AttendanceFragment onCreateView")
        // Reset so that a recreated view waits for its own page load before events are sent.
        loadFinish = false
        arguments?.apply {
            putString("identifier", ATTENDANCE_IDENTIFIER)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: McLoginEvent) {
        MLog.d("McLoginEvent isAdded:$isAdded")
        if (!isBeginLoad && event.isSuccess) {
            isBeginLoad = true
            beginLoadModule()
        }
    }

    override fun onPageLoadFinish() {
        MLog.d("onPageLoadFinish,waitFinish:$waitFinish")
        if (!waitFinish) {
            waitFinish = true
            // Give the page a moment before starting the clock-in on the UI thread
            Thread(Runnable {
                Thread.sleep(500)
                activity?.runOnUiThread {

                    loadFinish = true
                    sendStartClockIn()
                    waitFinish=false
                }
            }).start()

        }
    }

    override fun onPause() {
        super.onPause()
        MLog.d("onPause")
        sendStopClockIn()
    }

    override fun onResume() {
        super.onResume()
        MLog.d("onResume")
        sendStartClockIn()
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        visibleToUser = isVisibleToUser
        MLog.d("AttendanceFragment isVisibleToUser:$isVisibleToUser  isAdd:$isAdded")
        // The hint can arrive before the fragment is attached, and it is stored first so a later
        // start check still sees it.
        if (!isAdded) {
            return
        }
        if (isVisibleToUser) {
            MLog.d("isVisibleToUser,loadFinish:$loadFinish")
            sendStartClockIn()
        } else {
            sendStopClockIn()
        }

    }

    private fun sendStartClockIn() {
        MLog.d("sendStartClockIn isVisible:$visibleToUser")
        // Start needs login to be possible and the fragment to be visible, while stop below needs
        // only the loaded page.
        if(!MucSdk.canLogin() || !visibleToUser){
            return
        }
        if (loadFinish) {
            MLog.d("sendStartClockIn")
            triggerEvent("startClockIn")
        }
    }

    private fun sendStopClockIn() {
        MLog.d("sendStopClockIn isVisible:$visibleToUser")
        if (loadFinish) {
            MLog.d("sendStopClockIn")
            triggerEvent("stopClockIn")
        }
    }


    private fun triggerEvent(eventName: String) {
        // For example, startClockIn becomes document.dispatchEvent(new Event('startClockIn')); and
        // runs through a javascript: URL.
        val js = "document.dispatchEvent(new Event('${eventName}'));"
        cordovaWebView?.loadUrl("javascript:$js")

    }


}
