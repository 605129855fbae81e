/*
 * Runs the invitee search screen: each non-empty text change in etSearch is forwarded as a query
 * to searchInviteUserLogicView. Because this fragment registers as its ISearchListView, results
 * come back through updateSearchList and label texts through updateUI. Clicking or checking a
 * result passes its userId back through updateSelectQueryListAction and closes the screen with
 * finish. Views are reached only through the nullable binding set in onViewCreated, so view
 * updates made before binding do nothing. The keyboard opens on entry and is hidden on cancel, on
 * item click, and on a downward scroll of at least SCROLL_MIN.
 */
package com.tencent.wemeet.module.companycontacts.view

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.companycontacts.R
import com.tencent.wemeet.module.companycontacts.activity.UserFragmentBase
import com.tencent.wemeet.module.companycontacts.databinding.WmFragmentNewSearchInviteUserBinding
import com.tencent.wemeet.module.companycontacts.model.InviteUserItem
import com.tencent.wemeet.sdk.util.KeyboardUtil

class SearchUserListFragment : UserFragmentBase(), IUserItemListener, View.OnClickListener, ISearchListView {

    /**
     * Stays null until onViewCreated binds the inflated layout, which is why every handler goes
     * through binding?.apply.
     */
    private var binding: WmFragmentNewSearchInviteUserBinding? = null

    override val layoutId: Int get() {
        return R.layout.wm_fragment_new_search_invite_user
    }

    /**
     * The back stack is popped first, and then the base class result is returned unchanged.
     */
    override fun onBackPressed(): Boolean {
        popBackFragment()
        return super.onBackPressed()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.searchBtnClose -> {
                hideKeyboard()
                onBackPressed()
            }
            // Setting "" fires afterTextChanged with an empty string, which onSearchTextChanged
            // ignores, so no query is sent; the empty-result label is hidden here instead.
            R.id.btnClear -> {
                binding?.apply {
                    etSearch.setText("")
                    emptySearch.visibility = View.GONE
                }
            }
        }
    }

    private fun hideKeyboard() {
        binding?.apply {
            val imm = etSearch.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(etSearch.windowToken, 0)
        }
    }

    /**
     * Folder entries do nothing on this screen because the body is empty.
     */
    override fun onItemFolderClick(item: InviteUserItem) {
        // 点击目录
    }

    /**
     * The selected id is reported before the keyboard is hidden and the screen is finished.
     */
    override fun onItemClick(item: InviteUserItem) {
        // 点击individual member
        binding?.apply {
            searchInviteUserLogicView.updateSelectQueryListAction(item.userId)
        }
        hideKeyboard()
        finish()
    }

    /**
     * Unlike onItemClick, this path does not hide the keyboard, and finish runs only when binding
     * is non-null.
     */
    override fun onUserItemSelect(item: InviteUserItem) {
        // 点击checkbox
        binding?.apply {
            searchInviteUserLogicView.updateSelectQueryListAction(item.userId)

            finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = WmFragmentNewSearchInviteUserBinding.bind(view)
        binding?.apply {
            // Registration comes before enterSearchAction below, so search callbacks already have
            // this fragment as their target.
            searchInviteUserLogicView.setISearchListView(this@SearchUserListFragment)
            etSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    onSearchTextChanged(s.toString())
                }
            })
            btnClear.setOnClickListener(this@SearchUserListFragment)
            searchBtnClose.setOnClickListener(this@SearchUserListFragment)
            searchListView.setUserItemListener(this@SearchUserListFragment)
            searchInviteUserLogicView.enterSearchAction()
            searchListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // 滑动距离大于一定值，说明listview准备滑动了，关闭键盘
                    if (dy >= SCROLL_MIN) {
                        hideKeyboard()
                    }
                }
            })
            KeyboardUtil.showSoftInput(etSearch)
        }
    }

    /**
     * An empty key returns without querying, so clearing the field leaves the last result list in
     * place until new text arrives.
     */
    private fun onSearchTextChanged(searchKey: String) {
        if (searchKey.isEmpty()) {
            return
        }
        binding?.apply {
            searchInviteUserLogicView.queryListAction(searchKey)
        }
    }

    /**
     * Search returns 1, whereas SelectUserListFragment returns 2 for the same override.
     */
    override fun getInviteImportType(): Int {
        return 1
    }

    override fun updateSearchList(list: List<InviteUserItem>) {
        binding?.apply {
            // For an empty list the label is shown and the list hidden, but the list is still
            // notified so that its old rows are replaced.
            if (list.size == 0) {
                emptySearch.visibility = View.VISIBLE
                searchListView.visibility = View.GONE
            } else {
                emptySearch.visibility = View.GONE
                searchListView.visibility = View.VISIBLE
            }
            searchListView.notifyUserListSetChanged(list)
        }
    }

    /**
     * The hint, empty-result text and cancel label come from the logic view rather than from this
     * layout.
     */
    override fun updateUI(editTips: String, emptyEditTips: String, cancelStr: String) {
        binding?.apply {
            etSearch.hint = editTips
            emptySearch.text = emptyEditTips
            searchBtnClose.text = cancelStr
        }
    }

    companion object {
        const val TAG = "NewInviteSearchUserListFragment"
        /**
         * Minimum per-callback dy, in pixels, that counts as the user starting to scroll.
         */
        const val SCROLL_MIN = 30
    }
}
