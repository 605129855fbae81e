/*
 * Tracks a member-list search box through numbered states and reports each real change to
 * onStateChanged. Focus, typing, result counts, cancel, back and hiding drive the moves, while the
 * subclass runs the search and reads or restores the keyword. Searches go to doSearchUsers only
 * while the view model is attached; otherwise the latest keyword waits in pendingKeyword until
 * onViewModelAttached sends it. The state and the keyword are saved to a Bundle, and a restored
 * search starts again at ENTER.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.os.Bundle

/**
 * The state of a member-list search box: idle, entered (focused), ready (entered, empty keyword),
 * result none/found (after a keyword's count arrives) and leave (cancelled). The owner performs
 * the search and draws each state; this class only decides the transitions.
 */
abstract class SearchStateHelper {

    private var state: Int = STATE_IDLE
    private var viewModelAttached: Boolean = false
    private var pendingKeyword: String? = null

    abstract fun isInMainSearch(): Boolean
    abstract fun doSearchUsers(keyword: String?)
    abstract fun doRestoreKeyword(keyword: String?)
    abstract fun doGetKeyword(): String
    abstract fun onStateChanged(newState: Int)

    fun isLeave(): Boolean = state == STATE_LEAVE

    /**
     * This depends on the numbering: ENTER (2) through RESULT_FOUND (5) count as searching, and
     * IDLE (1) and LEAVE (6) do not, so any new state must be numbered with this range in mind.
     */
    private fun isSearching(): Boolean = state in STATE_ENTER..STATE_RESULT_FOUND

    private fun moveTo(newState: Int) {
        // Moving to the current state does nothing, so two focus events in a row call
        // onStateChanged only once.
        if (state == newState) return
        state = newState
        onStateChanged(newState)
    }

    fun onViewModelAttached() {
        viewModelAttached = true
        // A keyword typed while the view model was away is searched now.
        pendingKeyword?.let {
            pendingKeyword = null
            doSearchUsers(it)
        }
    }

    fun onViewModelDetached() {
        viewModelAttached = false
    }

    fun onSearchInputFocused() {
        if (!isSearching()) moveTo(STATE_ENTER)
    }

    fun onSearchInputChanged(keyword: String) {
        // From IDLE or LEAVE, an empty keyword is ignored, for example text cleared after a
        // cancel; a non-empty keyword first re-enters the search.
        if (state == STATE_LEAVE || state == STATE_IDLE) {
            if (keyword.isEmpty()) return
            moveTo(STATE_ENTER)
        }
        // An empty keyword during a search drops back to READY but is still passed on to the
        // search.
        if (keyword.isEmpty()) moveTo(STATE_READY)
        // While detached, each keyword overwrites the previous one, so only the last one typed is
        // searched on attach.
        if (viewModelAttached) doSearchUsers(keyword) else pendingKeyword = keyword
    }

    fun onUserListCountChanged(count: Int) {
        // A count that arrives outside a search, for example after a cancel, changes nothing;
        // otherwise a count of 3 gives RESULT_FOUND and 0 gives RESULT_NONE.
        if (!isSearching()) return
        moveTo(if (count > 0) STATE_RESULT_FOUND else STATE_RESULT_NONE)
    }

    fun onSearchCancelled() {
        // Clearing the pending keyword keeps a cancelled search from running when the view model
        // attaches again.
        pendingKeyword = null
        moveTo(STATE_LEAVE)
    }

    /** True when the back press ended a search. */
    fun onBackPressed(): Boolean {
        if (!isSearching()) return false
        onSearchCancelled()
        return true
    }

    fun onFragmentInvisible() {
        if (isSearching() && isInMainSearch()) onSearchCancelled()
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_STATE, state)
        outState.putString(KEY_KEYWORD, doGetKeyword())
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        val saved = savedInstanceState.getInt(KEY_STATE, STATE_IDLE)
        // Only a saved searching state is restored; IDLE, LEAVE or a missing key leaves the state
        // as it is. READY or result states come back as ENTER, and the next count sets the result
        // state again.
        if (saved !in STATE_ENTER..STATE_RESULT_FOUND) return
        moveTo(STATE_ENTER)
        val keyword = savedInstanceState.getString(KEY_KEYWORD)
        doRestoreKeyword(keyword)
        // An empty keyword is put back into the box but is not searched.
        if (!keyword.isNullOrEmpty()) {
            if (viewModelAttached) doSearchUsers(keyword) else pendingKeyword = keyword
        }
    }

    companion object {
        const val STATE_IDLE = 1
        const val STATE_ENTER = 2
        const val STATE_READY = 3
        const val STATE_RESULT_NONE = 4
        const val STATE_RESULT_FOUND = 5
        const val STATE_LEAVE = 6
        private const val KEY_STATE = "search_state"
        private const val KEY_KEYWORD = "search_keyword"
    }
}
