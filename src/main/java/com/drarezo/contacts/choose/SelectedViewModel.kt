/*
 * Holds the chooser's selected items in a live data that observers subscribe to, plus a separate
 * copy of items that were set as read-only. Edits pass straight to SelectedLiveData. The nested
 * factory hands the same instance to every provider that uses it and counts each create call.
 * onCleared lowers that count, and the shared instance and its data are dropped only when the
 * count reaches zero. Activities attach through attachViewModelProvider so that the shared factory
 * is used.
 */
package com.drarezo.contacts.choose

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.drarezo.contacts.choose.item.SelectedItem
import java.util.concurrent.atomic.AtomicInteger

class SelectedViewModel : ViewModel() {

    /**
     * Filled only by setSelectedItems with canRemove false, and those same items are also added to
     * the live set.
     */
    private val readOnlyData = LinkedHashSet<SelectedItem>()

    var canRemove = false
        private set

    private val liveData = SelectedLiveData()

    val readOnlySelectedItems : Set<SelectedItem>
        get() {
            return readOnlyData
        }

    val selectedItems : Set<SelectedItem>
        get() {
            return liveData.value!!
        }

    override fun onCleared() {
        SelectedViewModelFactory.getInstance()?.recycle()
    }

    companion object {


        @JvmStatic
        fun attachViewModelProvider(activity: FragmentActivity): SelectedViewModel {
            return ViewModelProvider(activity, SelectedViewModelFactory.getInstance()!!).get(SelectedViewModel::class.java)
        }


    }

    fun addSelectedItem(selectedItem: SelectedItem) {
        liveData.addSelectedItem(selectedItem)
    }

    fun removeSelectedItem(selectedItem: SelectedItem) {
        liveData.remove(selectedItem)
    }

    fun replaceSelectedItem(selectedItem: SelectedItem) {
        liveData.replaceSelectedItem(selectedItem)
    }

    /**
     * @param canRemove false to set ReadOnly Selected data
     */
    fun setSelectedItems(selectedItemList: Collection<SelectedItem>, canRemove: Boolean = true) {
        // Both sets are emptied first, so each call replaces the previous selection rather than
        // merging with it.
        readOnlyData.clear()
        liveData.clear()
        if (!canRemove) {
            readOnlyData.addAll(selectedItemList)
        }
        this.canRemove = canRemove
        liveData.addSelectedItem(selectedItemList)
    }

    fun addSelectedItem(selectedItemList: Collection<SelectedItem>) {
        liveData.addSelectedItem(selectedItemList)
    }

    fun observe(owner: LifecycleOwner, observer: Observer<Set<SelectedItem>>) {
        liveData.observe(owner, observer)
    }

    fun notifyDataSetChanged() {
        liveData.notifyDataSetChanged()
    }

    class SelectedViewModelFactory : ViewModelProvider.NewInstanceFactory() {

        private val counter = AtomicInteger(0)

        private var viewModel: SelectedViewModel? = null

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Every create call counts one user, even when an existing instance is returned, and
            // each recycle call removes one.
            counter.incrementAndGet()
            if (viewModel == null) {
                viewModel = SelectedViewModel()
            }
            return viewModel as T
        }

        fun recycle() {
            val count = counter.decrementAndGet()
            // For example, after two creates and two recycles the count reaches 0. The count is
            // then reset, both data sets are emptied and the instance is dropped, so the next
            // create builds a fresh one.
            if (count <= 0) {
                counter.set(0)
                viewModel?.readOnlyData?.clear()
                viewModel?.liveData?.value?.clear()
                viewModel = null
            }
        }

        companion object {

            private var sInstance: SelectedViewModelFactory? = null

            /**
             * Creates the process-wide factory lazily on first call and returns the same one
             * afterwards.
             */
            fun getInstance(): SelectedViewModelFactory? {
                if (sInstance == null) {
                    sInstance = SelectedViewModelFactory()
                }
                return sInstance
            }
        }

    }
}
