package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.widget.edittext.TextWatcherAdapter
import com.tencent.wemeet.sdk.databinding.WmActivitySearchContactsBinding
import com.tencent.wemeet.sdk.event.SelectContactsEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SearchContactsListView
import com.tencent.wemeet.sdk.util.KeyboardUtil
import org.greenrobot.eventbus.EventBus

/**
 * The phone invite's contacts search (root of PSTNSearchContactsActivity): a typed key goes to the
 * view model, its matches are listed, and the picked contact goes back to the dial page as a
 * [SelectContactsEvent]. Written in the form of [ChooseCountyView]; no caller names this view
 * model's type, properties or actions, so those numbers are assumed.
 */
@WemeetModule(name = "app")
class PSTNSearchContactsView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    lateinit var binding: WmActivitySearchContactsBinding
    private var contacts: List<Variant.Map> = emptyList()

    override val viewModelType: Int
        get() = 75

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = WmActivitySearchContactsBinding.bind(this)
        binding.searchContactsActivityHeaderView.setDefaultAction(getActivity(this))
        binding.etSearchContactsSearch.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                getViewModel(this@PSTNSearchContactsView).handle(ACTION_SEARCH, Variant.ofMap("search_key" to s.toString().trim()))
            }
        })
        binding.lvSearchContactsListView.setOnSelectItemListener(object : SearchContactsListView.OnSelectItemListener {
            override fun onSelectItem(index: Int) {
                getViewModel(this@PSTNSearchContactsView).handle(ACTION_SELECT, Variant.ofInt(index))
            }
        })
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        binding.lvSearchContactsListView.setViewModel(vm)
    }

    @VMProperty(name = PROP_CONTACTS)
    fun onContactsChanged(list: Variant.List) {
        contacts = list.copy().map { it.asMap() }
        binding.lvSearchContactsListView.notifyListSetChanged(contacts)
        binding.tvSearchContactsTips.visibility = if (contacts.isEmpty()) View.VISIBLE else View.GONE
    }

    @VMProperty(name = PROP_TIPS)
    fun onTipsChanged(tips: String) {
        binding.tvSearchContactsTips.text = tips
    }

    /** The picked contact with its number to dial: handed to the dial page, and this page closes. */
    @VMProperty(name = PROP_SELECTED)
    fun onContactSelected(contact: Variant.Map) {
        KeyboardUtil.hideSoftInput(this)
        EventBus.getDefault().post(SelectContactsEvent(contact.copy()))
        getActivity(this).finish()
    }

    companion object {
        const val ACTION_SEARCH = 1
        const val ACTION_SELECT = 2
        const val PROP_CONTACTS = 750001
        const val PROP_TIPS = 750002
        const val PROP_SELECTED = 750003
    }
}
