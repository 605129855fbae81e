/*
 * Hosts the Lenovo web page in a CordovaFragment. It resets transmission data each time the view
 * is created. It reloads the page when a sticky user-access event arrives while the fragment is
 * resumed.
 */
package com.drarezo.lenovo.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drarezo.lenovo.utils.LenovoHelper
import com.drarezo.lenovo.utils.TransmissionHelper
import com.drarezo.log.MLog
import com.drarezo.main.event.UserAppAccessEvent
import com.drarezo.web.CordovaFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LenovoFragment : CordovaFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        TransmissionHelper.resetTransmissionData(requireContext())
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    /**
     * Because the subscription is sticky, an event posted before registration is still delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: UserAppAccessEvent) {
        MLog.i("UserAppAccessEvent isResumed:$isResumed")
        if (isResumed) {
            LenovoHelper.createLenovoExtra(requireContext())
            loadUrl()
        }
        // The sticky event is removed even when the page was not reloaded, so a later registration
        // will not receive it again.
        EventBus.getDefault().removeStickyEvent(event)
    }

    override fun parseArguments() {
        // When context is null, the extra is not created.
        context?.let { LenovoHelper.createLenovoExtra(it) }
        super.parseArguments()
        // These values are set after super.parseArguments, so they replace anything the superclass
        // assigned.
        url = LenovoHelper.lenovoUrl
        identifier = ""
    }
}
