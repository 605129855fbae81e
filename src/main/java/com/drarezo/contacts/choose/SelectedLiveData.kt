package com.drarezo.contacts.choose

import androidx.lifecycle.MutableLiveData
import com.drarezo.contacts.choose.item.SelectedItem

/**
 * The chooser's selection in pick order; every change notifies the observers with the same set.
 */
class SelectedLiveData : MutableLiveData<LinkedHashSet<SelectedItem>>(LinkedHashSet()) {

    fun addSelectedItem(selectedItem: SelectedItem) {
        value!!.add(selectedItem)
        notifyDataSetChanged()
    }

    fun addSelectedItem(selectedItemList: Collection<SelectedItem>) {
        value!!.addAll(selectedItemList)
        notifyDataSetChanged()
    }

    fun remove(selectedItem: SelectedItem) {
        if (value!!.remove(selectedItem)) notifyDataSetChanged()
    }

    /**
     * Puts the item in place of the equal one already held (e.g. a compact item by its full form).
     */
    fun replaceSelectedItem(selectedItem: SelectedItem) {
        val set = value!!
        if (!set.contains(selectedItem)) return
        val items = set.map { if (it == selectedItem) selectedItem else it }
        set.clear()
        set.addAll(items)
        notifyDataSetChanged()
    }

    fun clear() {
        value!!.clear()
        notifyDataSetChanged()
    }

    fun notifyDataSetChanged() {
        // setValue must run on the main thread; postValue hands it there from any other.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) value = value else postValue(value)
    }
}
