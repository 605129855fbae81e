/*
 * Shows webinar member search results and connects the search input to a view model. search()
 * sends the key to the view model. The view model pushes results back through the @VMProperty
 * methods, and setResults flattens them into header and index rows for the recycler list. It then
 * reports the row count to the SearchCallback. Scroll-to-end and section clicks from the list go
 * back to the view model as handle calls. setCallback must run before any results arrive, because
 * setResults reads mCallback directly.
 */
package com.tencent.wemeet.module.member.view.webinar.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.member.databinding.WmWebinarSearchResultBinding
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.view.BaseSearchInputView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.gone
import com.tencent.wemeet.sdk.view.setVisible

@WemeetModule(name = "member")
class WebinarSearchResultView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), MVVMView<StatefulViewModel>, BaseSearchInputView.SearchEngine {
    /**
     * Set through setCallback. onUIUpdate checks isInitialized before using it, but setResults
     * does not.
     */
    lateinit var mCallback : BaseSearchInputView.SearchCallback
    override val viewModelType: Int = 15

    val binding: WmWebinarSearchResultBinding

    init {
        binding = WmWebinarSearchResultBinding.inflate(LayoutInflater.from(context), this)
        binding.webinarSearchResultList.setSearchVMInterface(object : WebinarSearchResultRecyclerView.SearchVMInterface{
            override fun onScrollToEnd() {
                viewModel.handle(262161)
            }

            // Forwards the section's btn_action code as the action, with the item's type entry as
            // its argument.
            override fun onSectionClick(item: Variant.Map) {
                val actionCode = item.getInt("btn_action")
                val memberType = item.get("type")
                viewModel.handle(actionCode, memberType)
            }
        })
        // A clickable view consumes touches, so taps on the empty-result label stop there.
        binding.userSearchResultNone.isClickable = true
    }

    override fun search(key: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "search $key", null, "unknown_file", "unknown_method", 0)
        // The view model receives the key inside a map, under the search-key field name.
        viewModel.handle(370353, Variant.ofMap("WebinarMembersSearchSearchFields_kStringSearchKey" to key))
    }

    override fun setCallback(callback: BaseSearchInputView.SearchCallback) {
        mCallback = callback
    }

    @VMProperty(name = 408760)
    fun onNoResults(body: Boolean) {
        binding.userSearchResultNone.setVisible(body)
    }

    @VMProperty(name = 179720)
    fun onReceiveAllResults(body: Variant.List) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, body.toString(), null, "unknown_file", "unknown_method", 0)
        setResults(body)
    }

    @VMProperty(name = 178017)
    fun onReceiveSingleResults(body: Variant) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$body", null, "unknown_file", "unknown_method", 0)
        // Wraps the single section in a list so it takes the same flattening path as a full result
        // set.
        setResults(listOf(body))
    }

    @VMProperty(name = 778800)
    fun onSearchResultVisible(body: Boolean) {
        // The empty-result label is hidden whenever visibility changes; only onNoResults shows it
        // again.
        binding.userSearchResultNone.gone()
        setVisible(body)
    }

    @VMProperty(name = 630222)
    fun onUIUpdate(body : Variant.Map) {
        binding.userSearchResultNone.setText(body.getString("WebinarMembersSearchUiDataFields_kStringNoResultText"))
        // initInputUI runs later through AppGlobals.post, so the callback gets a copy() of the map
        // rather than the received body.
        val infoCopy = body.copy()
        AppGlobals.post {
            if (::mCallback.isInitialized)
                mCallback.initInputUI(infoCopy.variant)
        }
    }

    // Flattens each section header (view_type 2) followed by its result indices into one list
    private fun setResults(results: List<Variant>) {
        val rst = Variant.newList()

        // Works on a copy() of each entry so view_type can be added before the entry goes into the
        // list.
        results.map { it.copy().asMap() }.forEach {
            it.set("view_type", 2)
            rst.add(it.variant)
            // Child rows of a section with type 0 get view_type 0; any other type gives view_type
            // 1.
            val childType = if (it.getInt("type") == 0) 0 else 1
            it.get("result_list")
                .asList().forEach { i ->
                    rst.add(Variant.ofMap("index" to i.asInteger(), "view_type" to childType).variant)
                }
        }

        // For example, one section of type 0 with result_list [3, 5] gives three rows: the header,
        // {index 3, view_type 0} and {index 5, view_type 0}.
        binding.webinarSearchResultList.notifyDataSetChanged(rst)
        // The count includes header rows, so that example reports 3.
        mCallback.onSearchEnd(rst.sizeDeprecated())
    }

}
