package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.meeting.inmeeting.SearchStateHelper

/**
 * A search box over a [SearchEngine]: typing searches through the engine, focus and cancel move
 * the search state ([SearchStateHelper]); subclasses draw each state in [onInputStateChanged].
 */
open class BaseSearchInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SearchInputView(context, attrs, defStyleAttr) {

    /** What performs the search and shows its results. */
    interface SearchEngine {
        fun search(key: String)
        fun setCallback(callback: SearchCallback)
    }

    /** The engine's answers to the box. */
    interface SearchCallback {
        fun initInputUI(params: Variant)
        fun onSearchEnd(count: Int)
    }

    private var engine: SearchEngine? = null

    private val stateHelper = object : SearchStateHelper() {
        override fun isInMainSearch(): Boolean = true
        override fun doSearchUsers(keyword: String?) {
            engine?.search(keyword ?: "")
        }
        override fun doRestoreKeyword(keyword: String?) {
            updateSearchKey(keyword ?: "")
        }
        override fun doGetKeyword(): String = getSearchWord()
        override fun onStateChanged(newState: Int) {
            onInputStateChanged(newState)
        }
    }

    init {
        setCallBack(object : SearchInputViewCallback {
            override fun cancelSearch() {
                stateHelper.onSearchCancelled()
            }

            override fun onSearchInputFocused() {
                stateHelper.onSearchInputFocused()
            }

            override fun onSearchInputChanged(key: String?) {
                stateHelper.onSearchInputChanged(key ?: "")
            }
        })
    }

    fun setEngine(engine: SearchEngine) {
        this.engine = engine
        engine.setCallback(object : SearchCallback {
            override fun initInputUI(params: Variant) {
                initUI(params)
            }

            override fun onSearchEnd(count: Int) {
                stateHelper.onUserListCountChanged(count)
            }
        })
    }

    /** The box's texts and limits from the engine's view model. */
    open fun initUI(params: Variant) {
    }

    /** Draws search state [newState] ([SearchStateHelper]'s states). */
    open fun onInputStateChanged(newState: Int) {
    }

    fun onAttach() {
        stateHelper.onViewModelAttached()
    }

    fun onDetach() {
        stateHelper.onViewModelDetached()
    }

    /** True when the back press ended a search. */
    fun onBackPressed(): Boolean = stateHelper.onBackPressed()

    /** Ends a search in progress (the panel is leaving). */
    fun leave() {
        stateHelper.onFragmentInvisible()
    }
}
