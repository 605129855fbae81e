package com.drarezo.search.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branoro.connect.R
import com.drarezo.base.BaseFragment
import com.drarezo.contacts.choose.item.SelectedItem
import com.drarezo.log.MLog
import com.drarezo.search.SearchEnv
import com.drarezo.search.adapter.BaseSearchAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * One tab of the search screen (V5SearchActivity): it searches its own kind for the screen's
 * keyword, a page at a time, and shows the results in its adapter. In a chooser (the screen's
 * selection mode) a tap or tick goes to the screen's selection instead of opening the result.
 */
abstract class SearchResultFragment<T> : BaseFragment(), BaseSearchAdapter.OnItemClickListener<T> {
    var env: SearchEnv? = null
    private var position = 0
    var adapter: BaseSearchAdapter<T>? = null
    private var emptyView: TextView? = null

    /** The tab this page stands at. */
    fun setPosition(position: Int) {
        this.position = position
    }

    fun getPosition(): Int = position

    abstract fun createAdapter(env: SearchEnv): BaseSearchAdapter<T>

    /** Up to pageSize results for the keyword, skipping offset (runs off the main thread). */
    abstract fun load(keyword: String, pageSize: Int, offset: Int): List<T>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        env = context as? SearchEnv
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.p_search_fragment_result, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyView = view.findViewById(R.id.empty_view)
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(view.context)
        adapter = createAdapter(env!!).also {
            it.setOnItemClickListener(this)
            list.adapter = it
        }
    }

    /**
     * Searches the screen's keyword: offset 0 replaces the results, a later page is added to them.
     * fromInput tells a typed search from a tab switch.
     */
    open fun search(pageSize: Int, offset: Int, fromInput: Boolean) {
        val keyword = env?.keyword
        if (keyword.isNullOrBlank() || adapter == null) return
        Observable.fromCallable { load(keyword, pageSize, offset) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({ result ->
                // a result of an older keyword is dropped
                if (keyword != env?.keyword) return@subscribe
                adapter?.keyword = keyword
                if (offset == 0) adapter?.replaceData(result) else adapter?.addData(result)
                emptyView?.visibility = if (adapter!!.itemCount == 0) View.VISIBLE else View.GONE
            }, { MLog.e(it) })
    }

    fun clearData() {
        adapter?.clear()
        emptyView?.visibility = View.GONE
    }

    fun notifyDataSetChange() {
        adapter?.notifyDataSetChanged()
    }

    override fun onFooterClick() {
        env?.setCurrentTab(position)
    }

    override fun onCheckChange(vh: BaseSearchAdapter.ItemHolder, selectedItem: SelectedItem, isChecked: Boolean) {
        if (isChecked) env?.addSelected(selectedItem) else env?.removeSelected(selectedItem)
    }

    override fun onItemSelect(holder: BaseSearchAdapter.ItemHolder, item: SelectedItem) {
        env?.setResult(item)
    }
}
