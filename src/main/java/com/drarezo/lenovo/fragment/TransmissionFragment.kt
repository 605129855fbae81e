/*
 * Shows transfers in an ongoing section and a completed section, loaded from the database and then
 * kept current by EventBus events. getTransmissionList reads both lists from TransmissionDao on an
 * IO thread, adds header rows and hands the result to the adapter on the main thread. The event
 * handlers run on the main thread: they update or remove single rows by id, or reload everything
 * when a refresh event has no info. The listener object sends adapter actions such as clear,
 * delete, pause and resume to TransmissionHelper, asking for confirmation first for clearing and
 * deleting.
 */
package com.drarezo.lenovo.fragment

import android.annotation.SuppressLint
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drarezo.base.BaseFragment
import com.drarezo.lenovo.adapter.BaseAdapter
import com.drarezo.lenovo.adapter.TransmissionAdapter
import com.drarezo.lenovo.database.TransmissionDao
import com.drarezo.lenovo.event.TransDeleteEvent
import com.drarezo.lenovo.event.TransProgressEvent
import com.drarezo.lenovo.event.TransRefreshEvent
import com.drarezo.lenovo.model.TransmissionInfo
import com.drarezo.lenovo.model.TransmissionWrap
import com.drarezo.lenovo.utils.LenovoHelper
import com.drarezo.lenovo.utils.TransmissionHelper
import com.drarezo.log.MLog
import com.branoro.wrap.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The lint suppression covers the subscribe call in getTransmissionList, whose returned Disposable
 * is not stored.
 */
@SuppressLint("CheckResult")
class TransmissionFragment : BaseFragment() {

    /**
     * Made visible or hidden by replaceData, depending on whether the loaded list is empty.
     */
    private var emptyView: View? = null

    private var emptyTv: TextView? = null

    /**
     * Created in initData, so it is null until onViewCreated runs; the event handlers use safe
     * calls and do nothing before then.
     */
    private var adapter: TransmissionAdapter? = null

    private var mRootView: View? = null


    companion object {
        fun newInstance(): TransmissionFragment {
            return TransmissionFragment()
        }
    }

    /**
     * Only inflates here; wiring happens in onViewCreated because initData calls requireView(),
     * which needs the view returned from this method.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(com.branoro.connect.R.layout.sd_fragment_transmission, null)
        emptyView = inflater.inflate(com.branoro.connect.R.layout.sd_view_listview_empty, container, false)
        emptyTv = emptyView?.findViewById(com.branoro.connect.R.id.sd_empty_tv)
        IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }
        return mRootView
    }

    /**
     * LenovoHelper is released before the superclass teardown.
     */
    override fun onDestroy() {
        LenovoHelper.release()
        super.onDestroy()
        MLog.i("TransmissionFragment onDestroy")
    }

    /**
     * If the event carries info, the row with the same id is swapped in and fully rebound; if info
     * is null, the whole list is reloaded from the database instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TransRefreshEvent) {
        val info = event.info
        if (info != null) {
            // The loop does not stop at the first match, so every row with that id is updated.
            adapter?.data?.forEachIndexed { index, transmissionWrap ->
                if (transmissionWrap.info.id == info.id) {
                    transmissionWrap.info = info
                    adapter?.notifyItemChanged(index)
                }
            }
        } else {
            getTransmissionList()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyTv?.setText(com.branoro.connect.R.string.sd_transmission_empty)
        initData()

    }

    /**
     * Passing ACTION_UPDATE_PROGRESS as the payload lets the adapter bind only the progress part
     * of the row rather than redrawing the whole item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TransProgressEvent) {
        adapter?.data?.forEachIndexed { index, transmissionWrap ->
            if (transmissionWrap.info.id == event.info.id) {
                transmissionWrap.info = event.info
                adapter?.notifyItemChanged(index, TransmissionAdapter.ACTION_UPDATE_PROGRESS)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TransDeleteEvent) {
        // Falls back to -1 when the adapter is null or no id matches, which skips the removal.
        val index = adapter?.data?.indexOfFirst { event.wrap.info.id == it.info.id } ?: -1
        if (index >= 0) {
            // The status is read before the row is removed; status 1 counts as running, and this
            // tells notifyHeader which section header to refresh.
            val status = adapter?.data?.get(index)?.info?.status
            val isRunning = status == 1
            adapter?.data?.removeAt(index)
            adapter?.notifyItemRemoved(index)
            adapter?.notifyHeader(isRunning)
        }
    }


    private fun getTransmissionList() {
        Observable.fromCallable {
            // The capacity header has an empty TransmissionInfo and always goes first.
            val ongoing = TransmissionWrap(TransmissionInfo(), BaseAdapter.TYPE_CAPACITY_HEADER, "", 0)

            val doneList = TransmissionDao.doneList()
            val ongoingList = TransmissionDao.ongoingList()

            val completeHeader = TransmissionWrap(
                TransmissionInfo(),
                BaseAdapter.TYPE_DONE_HEADER,
                getString(com.branoro.connect.R.string.sd_transmission_complete, (doneList?.size ?: 0).toString()),
                doneList?.size ?: 0
            )
            val runningHeader = TransmissionWrap(
                TransmissionInfo(),
                BaseAdapter.TYPE_ONGOING_HEADER,
                getString(com.branoro.connect.R.string.sd_transmission_running, (ongoingList?.size ?: 0).toString()),
                ongoingList?.size ?: 0
            )

            // Example: 2 ongoing and 3 done give [capacity, runningHeader, o1, o2, completeHeader,
            // d1, d2, d3], which is 8 rows. Null entries are left out.
            val data2 = ArrayList<TransmissionWrap>()
            data2.add(ongoing)
            data2.add(runningHeader)
            ongoingList?.forEach {
                it?.let {
                    data2.add(TransmissionWrap(it, BaseAdapter.TYPE_ONGOING, "", 0))
                }
            }
            data2.add(completeHeader)
            doneList?.forEach {
                it?.let {
                    data2.add(TransmissionWrap(it, BaseAdapter.TYPE_DONE, "", 0))
                }
            }
            data2

        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    replaceData(it)
                },
                {
                    // On error the failure is only logged, and the adapter keeps whatever data it
                    // already had.
                    MLog.e(it)
                }
            )
    }

    private fun initData() {
        // The adapter and RecyclerView need the view from onCreateView, so this runs from
        // onViewCreated.
        adapter = TransmissionAdapter(requireActivity())
        emptyTv?.visibility = View.GONE

        val recyclerView = requireView().findViewById<RecyclerView>(com.branoro.connect.R.id.sd_transmission_recycler)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(com.branoro.connect.R.id.sd_transmission_recycler).itemAnimator?.changeDuration = 0L
        // With the item animator removed, the frequent notifyItemChanged calls from progress
        // events redraw rows in place without change animations.
        requireView().findViewById<RecyclerView>(com.branoro.connect.R.id.sd_transmission_recycler).itemAnimator = null
        requireView().findViewById<RecyclerView>(com.branoro.connect.R.id.sd_transmission_recycler).adapter = adapter
        adapter?.setListener(listener)
        // The listener is attached before the first load, so rows are interactive as soon as they
        // appear.
        getTransmissionList()
    }

    private fun replaceData(it: MutableList<TransmissionWrap>) {
        adapter?.replaceData(it)
        if (it.isEmpty()) {
            emptyView?.visibility = View.VISIBLE
        } else {
            emptyView?.visibility = View.GONE
        }

    }


    /**
     * Only clearing and long-press delete ask for confirmation; the other actions call
     * TransmissionHelper directly or do nothing.
     */
    private val listener: BaseAdapter.OnItemOperationClickListener = object : BaseAdapter.OnItemOperationClickListener {
        override fun onClearDone(list: List<TransmissionWrap>) {
            // Completed items are cleared only after the user taps OK; Cancel just closes the
            // dialog.
            AlertDialog.Builder(requireActivity())
                .setMessage(com.branoro.connect.R.string.sd_clear_done)
                .setPositiveButton(R.string.ok) { _, _ ->
                    TransmissionHelper.clearDone(list)
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }

        // The dialog offers a single Delete item, and choosing it passes the possibly null wrap to
        // TransmissionHelper.clear.
        override fun onLongClickItem(wrap: TransmissionWrap?) {
            AlertDialog.Builder(requireActivity())
                .setItems(arrayOf<CharSequence>(requireContext().getString(R.string.delete))) { _, _ ->
                    TransmissionHelper.clear(wrap)
                }
                .show()
        }

        override fun onClickDoneItem(item: TransmissionWrap) {
            TransmissionHelper.clickDoneItem(item)
        }

        override fun onDelete(wrap: TransmissionWrap?) {

        }

        override fun onPause(wrap: TransmissionWrap?) {

        }

        override fun onReStart(wrap: TransmissionWrap?) {

        }

        override fun onStart(wrap: TransmissionWrap?) {
        }

        // Pause-all and resume-all hand the possibly null list straight to the helper, with no
        // confirmation.
        override fun onPauseAll(list: List<TransmissionWrap>?) {
            TransmissionHelper.pauseAll(list)
        }

        override fun onResumeAll(list: List<TransmissionWrap>?) {
            TransmissionHelper.resumeAll(list)
        }

    }
}
