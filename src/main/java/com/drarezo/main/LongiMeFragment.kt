/*
 * Hosts a child fragment swapped in by sticky LongiMeEvent posts. When that child is a
 * LenovoFragment, it shows a transfer menu item whose badge reflects ongoing transfers from
 * TransmissionDao. The badge is recomputed when the menu is created, on each resume and when a
 * TransRefreshEvent is handled, and tapping the item opens TransmissionActivity.
 */
package com.drarezo.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuItemCompat
import com.drarezo.lenovo.activity.TransmissionActivity
import com.drarezo.lenovo.database.TransmissionDao
import com.drarezo.lenovo.event.TransRefreshEvent
import com.drarezo.lenovo.fragment.LenovoFragment
import com.drarezo.log.MLog
import com.drarezo.main.event.LongiMeEvent
import com.drarezo.session.widget.SessionOverflowProvider
import com.branoro.connect.R
import com.branoro.connect.databinding.FragmentLongiMeBinding
import com.branoro.fragment.McBaseFragment
import com.branoro.utils.FragmentUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LongiMeFragment :McBaseFragment() {
    var binding : FragmentLongiMeBinding? = null
    private var menuProvider: SessionOverflowProvider? = null

    /**
     * Clears the badge, then sets it if any ongoing transfer has status 2; for example, statuses
     * [1, 2] show it, while [1, 3] or an empty or null list leave it hidden.
     */
    private fun getTransferTask() {
        MLog.i("getTransferTask")
        val ongoingTransfers = TransmissionDao.ongoingList()
        menuProvider?.showBadge(false)
        ongoingTransfers?.forEach {
            // 状态为 2 的任务显示角标
            if (it?.status == 2) {
                menuProvider?.showBadge(true)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps items already in the menu from staying next to the inflated
        // transfer item.
        menu.clear()
        inflater.inflate(R.menu.p_lenovo_trans, menu)
        val action = menu.findItem(R.id.action_trans)
        (MenuItemCompat.getActionProvider(action) as? SessionOverflowProvider)?.let {
            menuProvider = it
            // The badge is computed from ongoing transfers as soon as the provider exists.
            getTransferTask()
            it.setOnClickListener {
                startActivity(Intent(requireActivity(), TransmissionActivity::class.java))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLongiMeBinding.inflate(inflater,container,false)
        return binding?.root
    }
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    fun onEvent(event: LongiMeEvent) {
        // Removing the sticky copy keeps the same event from being delivered again on a later
        // subscription.
        EventBus.getDefault().removeStickyEvent(event)
        FragmentUtil.replaceFragment(
            childFragmentManager, event.fragment,
            R.id.longi_me
        )
        // The transfer menu, and with it the badge, exists only while the hosted child is a
        // LenovoFragment.
        setHasOptionsMenu(event.fragment is LenovoFragment)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_trans) {
            startActivity(Intent(requireActivity(), TransmissionActivity::class.java))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Calls the handler directly instead of posting an event, so the badge is refreshed on
        // every resume.
        onEvent(TransRefreshEvent())
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TransRefreshEvent) {
        // menuProvider stays null until the options menu is created, so refreshes before then do
        // nothing.
        menuProvider?.apply {
            getTransferTask()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding belongs to the destroyed view, while the fragment instance can outlive it.
        binding = null
    }

}
