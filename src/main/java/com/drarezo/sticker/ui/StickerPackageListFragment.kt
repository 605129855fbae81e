/*
 * Shows a list of sticker packages in one of three modes stored on the adapter and read from the
 * fragment arguments in onCreate. In mode 0 all packages are observed and the manage item opens
 * PackageListActivity in mode 1. Mode 1 observes the user's own packages and offers sort, which
 * switches this same fragment to mode 2; in mode 2 the done item sends the adapter's current order
 * to StickerCore and returns to mode 1 on success. Add and remove clicks also go through
 * StickerCore, with a loading dialog that is hidden when the call ends, and drag handles start
 * drags through an ItemTouchHelper.
 */
package com.drarezo.sticker.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.base.BaseFragment
import com.drarezo.base.TipsDialogDelegate
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.log.MLog
import com.drarezo.sticker.R
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.database.PackageRepository
import com.drarezo.sticker.database.StickerRepository
import com.drarezo.sticker.model.StickerPackage
import com.drarezo.sticker.viewmodels.PackageListViewModel
import com.drarezo.sticker.viewmodels.PackageListViewModelFactory
import com.drarezo.sticker.viewmodels.StickerViewModel
import com.drarezo.sticker.viewmodels.StickerViewModelFactory
import com.drarezo.widget.McEmptyLayout
import com.drarezo.widget.dialog.McTipsDialogDelegate
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Key of the mode int, used both in the fragment arguments and as an intent extra for
 * PackageListActivity; when it is absent the mode falls back to 0.
 */
const val EXTRA_MODE = "mode"

class StickerPackageListFragment : BaseFragment() {
    /**
     * The factory lambda runs lazily on first access, which happens in onViewCreated, so
     * requireContext is only called once the fragment is attached.
     */
    private val viewModel: PackageListViewModel by viewModels {
        PackageListViewModelFactory(
            PackageRepository.getInstance(
                requireContext()
            )
        )
    }
    private val stickerViewModel: StickerViewModel by viewModels {
        StickerViewModelFactory(
            StickerRepository.getInstance(requireContext())
        )
    }

    /**
     * The adapter also carries the current mode, which drives the menu, the chosen LiveData and
     * the sort flow.
     */
    var mAdapter = StickerPackageListAdapter()

    override fun getTipsDialogDelegate(): TipsDialogDelegate {
        return McTipsDialogDelegate(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list view is looked up again on the next line and once more for the touch helper;
        // all three lookups resolve to the same RecyclerView.
        view.findViewById<RecyclerView>(R.id.list).adapter = mAdapter
        val recyclerView = view.findViewById<RecyclerView>(R.id.list)
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        view.findViewById<McEmptyLayout>(R.id.empty_layout).bindAdapter(mAdapter)
        // The callback receives the adapter, and onHandleTouch below starts drags on this helper,
        // so the helper must exist before the click listener is set.
        val callback: ItemTouchHelper.Callback = ItemTouchCallback(mAdapter)
        val helper = ItemTouchHelper(callback)
        helper.attachToRecyclerView(view.findViewById(R.id.list))
        mAdapter.setOnItemClickListener(object : StickerPackageListAdapter.OnItemClickListener {
            override fun onAddButtonClick(viewHolder: RecyclerView.ViewHolder, stickerPackage: StickerPackage) {
                managePackage(stickerPackage, true)
            }

            override fun onRemoveButtonClick(viewHolder: RecyclerView.ViewHolder, stickerPackage: StickerPackage) {
                // Removal asks for confirmation first; only the positive button calls
                // managePackage with add set to false.
                AlertDialog.Builder(requireContext())
                    .setMessage(R.string.sticker_remove_package_tips)
                    .setPositiveButton(android.R.string.yes) { _, _ -> managePackage(stickerPackage, false) }
                    .setNegativeButton(android.R.string.no, null).show()
            }

            override fun onHandleTouch(viewHolder: RecyclerView.ViewHolder) {
                helper.startDrag(viewHolder)
            }
        })
        // The data source is chosen once, when the view is created: mode 0 observes packageList
        // and any other value observes myPackageList. A fragment started in mode 1 that later
        // switches to mode 2 keeps observing myPackageList.
        if (mAdapter.mode == 0) {
            viewModel.packageList.observe(viewLifecycleOwner) { list ->
                mAdapter.submitList(list)
            }
        } else {
            viewModel.myPackageList.observe(viewLifecycleOwner) { list ->
                mAdapter.submitList(list)
            }
        }
        stickerViewModel.stickerChangeLiveData.observe(viewLifecycleOwner) {
            // A refetch happens only when the favourite packages changed and this fragment is
            // resumed, so hidden instances in the back stack do not each reload.
            if (it.favPacketChange && isResumed) {
                StickerCore.getInstance().fetchPackageList(true, null)
            }
        }
    }

    /**
     * Picks the add or remove Observable, runs it on the IO scheduler, and shows loading on
     * subscribe. It is bound to the fragment lifecycle and delivers results on the main thread.
     * onFinal hides the dialog, the result body is ignored, and failures are only logged.
     */
    internal fun managePackage(stickerPackage: StickerPackage, add: Boolean) {
        (if (add) {
            StickerCore.getInstance().addEmoticonPackageToUser(stickerPackage)
        } else {
            StickerCore.getInstance().removeEmoticonPackageToUser(stickerPackage)
        }).subscribeOn(Schedulers.io())
            .doOnSubscribe { showLoading() }
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : McObserver<Result<Any?>>(requireContext().applicationContext) {
                override fun onFinal() {
                    hideTipsDialog()
                }

                override fun onSuccess(result: Result<Any?>?) {
                }

                override fun report(context: Context?, e: Throwable?) {
                }

                override fun showToast(e: Throwable?): Boolean {
                    return true
                }

                override fun onFailed(e: Throwable?) {
                    MLog.e("add/removeEmoticonPackageToUser error:" + e?.message)
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // With no arguments, or no mode entry in them, the mode is 0.
        mAdapter.mode = arguments?.getInt(EXTRA_MODE) ?: 0
    }

    // Modes: 0 = all packages, 1 = my packages, 2 = sorting my packages
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared before inflating so that each rebuild triggered by
        // invalidateOptionsMenu does not add a second copy of the items.
        menu.clear()
        inflater.inflate(R.menu.sticker_option_menu, menu)
        val manage = menu.findItem(R.id.manage)
        val sort = menu.findItem(R.id.sort)
        val done = menu.findItem(R.id.done)
        // Each mode shows exactly one of manage, sort or done; any other mode value leaves the
        // visibility defined in the menu resource.
        when (mAdapter.mode) {
            0 -> {
                manage.isVisible = true
                sort.isVisible = false
                done.isVisible = false
            }
            1 -> {
                manage.isVisible = false
                sort.isVisible = true
                done.isVisible = false
            }
            2 -> {
                manage.isVisible = false
                sort.isVisible = false
                done.isVisible = true
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            item.itemId == R.id.done -> {
                requestSort()
                true
            }
            item.itemId == R.id.manage -> {
                startManage()
                true
            }
            item.itemId == R.id.sort -> {
                // Sorting happens in place: the mode changes to 2 and the menu is rebuilt so that
                // only done is visible.
                mAdapter.mode = 2
                activity?.invalidateOptionsMenu()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun requestSort() {
        // A copy of the adapter's current, possibly reordered, list is sent. Only a successful
        // response sets the mode back to 1; on failure the fragment stays in mode 2.
        StickerCore.getInstance().sortPackage(mAdapter.currentList.toMutableList())
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { showLoading() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : McObserver<Result<Any?>>(requireContext()) {
                override fun onFailed(e: Throwable?) {
                    MLog.e(e)
                }

                override fun onFinal() {
                    hideTipsDialog()
                }

                override fun onSuccess(result: Result<Any?>) {
                    mAdapter.mode = 1
                    activity?.invalidateOptionsMenu()
                }

                override fun report(context: Context, e: Throwable?) {
                }

                override fun showToast(e: Throwable?): Boolean {
                    return true
                }
            })
    }

    private fun startManage() {
        // Opens a new screen showing the user's packages in mode 1, passing the title as a string
        // resource id.
        val intent = Intent(requireContext(), PackageListActivity::class.java)
        intent.putExtra("title", R.string.sticker_my_package)
        intent.putExtra(EXTRA_MODE, 1)
        startActivity(intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_sticker_package_list, container, false)
    }
}
