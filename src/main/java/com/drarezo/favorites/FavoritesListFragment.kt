/*
 * Shows the user's saved favorites as a paged list loaded from a remote service, filtered by a
 * search keyword and by a message-subtype set fixed when the fragment is created. Pull-to-refresh
 * clears the adapter's page and reloads, while load-more asks for the page after the adapter's
 * current one. A context menu and a multi-select mode with a bottom bar act on the adapter's items
 * and its selected set. Forwarding turns favorites into messages and opens a chooser for a result,
 * and deleting first asks for confirmation. A search that arrives before the fragment is added is
 * stored in the arguments and applied later in fetchData.
 */
package com.drarezo.favorites

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.drarezo.im.api.manager.ChatSessionManager
import app.muc.relogin.LoginRetry
import app.util.message.MessageFilter
import com.drarezo.UserHelper
import com.drarezo.base.LazyFragment
import com.drarezo.contacts.choose.ChooseActivity
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.KeyboardUtils
import com.drarezo.util.ToastUtils
import com.drarezo.widget.ContextMenuRecyclerView
import com.drarezo.widget.McEmptyLayout
import com.drarezo.widget.pullrefresh.header.LottiePullRefreshHeader
import com.drarezo.widget.pullrefresh.header.McPullRefreshHeader
import com.branoro.connect.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.p_favorites_fragment_list.view.*

class FavoritesListFragment : LazyFragment(), Selectable {
    private lateinit var mAdapter: FavoritesListAdapter
    // Chosen by tab position in newInstance; when null, no subtype filter is added to the request.
    private var subType: IntArray? = null
    // The current search term, sent with every page request and read by the adapter through
    // KeywordWatcher.
    private var keyword: String? = null
    private var isSupportOnLineWps: Boolean = false
    // Set just before forward() is called, and picks action type 16 instead of 0 for the chooser
    // intent.
    private var isForwardOnLineWps: Boolean = false

    companion object {
        const val REQUEST_FORWARD = 1
        const val REQUEST_DELETE = 2
        const val PAGE_SIZE = 15
        /**
         * Argument flag recording that search() ran before the fragment was added.
         */
        const val ARG_DELAYED_SEARCH = "delayedSearch"
        fun newInstance(position: Int): FavoritesListFragment {
            return FavoritesListFragment().apply {

                // For example, position 2 lists only images, while position 0 or any value above 4
                // gives null, so every subtype is listed.
                subType = when (position) {
                    1 -> {
                        intArrayOf(
                                MessageType.SubType.MESSAGE_CHAT_FILE.value,
                                MessageType.SubType.MESSAGE_CHAT_ONLINE_DOCUMENT.value,
                                MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.value,
                                MessageType.SubType.MESSAGE_CHAT_LENOVO_CLOUD.value
                        )
                    }
                    2 -> {
                        intArrayOf(MessageType.SubType.MESSAGE_CHAT_IMAGE.value)
                    }
                    3 -> {
                        intArrayOf(MessageType.SubType.MESSAGE_CHAT_SHARE.value)
                    }
                    4 -> {
                        intArrayOf(MessageType.SubType.MESSAGE_CHAT_AUDIO.value)
                    }
                    else -> {
                        null
                    }
                }
            }
        }
    }

    // When the fragment is not yet added, this sets ARG_DELAYED_SEARCH in the arguments, creating
    // a bundle if there is none, and returns false so the caller only stores the keyword for
    // fetchData to apply.
    private fun checkFragmentSearchState(): Boolean {
        if (!isAdded) {
            val bundle = arguments ?: Bundle()
            bundle.putBoolean(ARG_DELAYED_SEARCH, true)
            arguments = bundle
            return false
        }
        return true
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.p_favorites_fragment_list, container, false)
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        super.doOnViewCreated(view, savedInstanceState)
        // The watcher reads the field on each call, so the adapter always sees the latest keyword
        // without being rebuilt.
        mAdapter = FavoritesListAdapter(this, object : FavoritesListAdapter.KeywordWatcher {
            override fun keyword(): String? {
                return keyword
            }

        })
        mAdapter.setOnItemClickListener(ItemClickListener(this))
        view.list.adapter = mAdapter
        view.list.layoutManager = LinearLayoutManager(context)
        view.list.addItemDecoration(ItemDecoration())
        // Returning false lets scrolling and clicks still reach the list after the keyboard is
        // hidden.
        view.list.setOnTouchListener { _, _ ->
            KeyboardUtils.hideSoftInput(activity)
            false
        }
        val activity = activity
        if (activity is FavoritesActivity) {
            // The long-press context menu is only registered when the host activity is not in
            // forChat mode.
            if (!activity.forChat) {
                registerForContextMenu(view.list)
            }
        }

        val emptyLayout = McEmptyLayout.bindTarget(view.list)
        emptyLayout.bindAdapter(mAdapter).setState(3)
        //设置核心刷新框架
        view.refresh_layout.setRefreshHeader(LottiePullRefreshHeader(requireContext()))
        view.refresh_layout.setRefreshFooter(McPullRefreshHeader(requireContext()))
        //初始化不支持加载更多
        view.refresh_layout.setEnableLoadMore(false)

        view.refresh_layout.setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // With page set to null the request asks for page (0)+1, which is page 1.
                mAdapter.page = null
                getRemoteData(keyword)
            }
        })

        view.refresh_layout.setOnLoadMoreListener(object :OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Keeps the adapter's page, so after page 2 has loaded the request asks for page
                // 3.
                getRemoteData(keyword)
            }
        })

        view.select_all_label?.setOnClickListener {
            // Toggles the checkbox first, then callOnClick runs the checkbox's own handler so both
            // paths behave the same.
            view.select_all.isChecked = !view.select_all.isChecked
            view.select_all.callOnClick()
        }
        view.select_all.setOnClickListener {
            mAdapter.setSelectAll(requireView().select_all.isChecked)
            requireView().action_forward.isEnabled = !mAdapter.selectedSet.isEmpty()
            requireView().action_delete.isEnabled = requireView().select_all.isChecked
        }
        view.action_forward.setOnClickListener {
            showTransferMsgPopup()
        }
        view.action_delete.setOnClickListener {
            delete(*mAdapter.selectedSet.toTypedArray())
        }
    }

    // In search mode (the "search" extra is true) nothing loads until a keyword arrives. A
    // deferred search is handled once: the flag is cleared, then the list refreshes if there is a
    // keyword and is only redrawn if there is none.
    override fun fetchData() {
        val activity = activity
        activity?.intent?.let { intent ->
            if (!intent.getBooleanExtra("search", false)) {
                view?.refresh_layout?.autoRefresh()
            }
        }
        val args = arguments
        if (args?.getBoolean(ARG_DELAYED_SEARCH) == true) {
            args.putBoolean(ARG_DELAYED_SEARCH, false)
            if (keyword.isNullOrEmpty()) mAdapter.notifyDataSetChanged() else view?.refresh_layout?.autoRefresh()
        }
    }

    // The page number comes from the adapter's last loaded page plus one, with PAGE_SIZE items per
    // page, plus the keyword and any subtypes.
    private fun getRemoteData(keyword: String? = null) {
        val favorites = Favorites.getInstance(requireContext())
        val builder = FavoritesParam.Builder().keyword(keyword)
        subType?.let { builder.subtype(*it) }
        favorites
                .getFavoriteList(builder
                        .pageNum((mAdapter.page?.pageNum ?: 0) + 1)
                        .pageSize(PAGE_SIZE)
                        .build())
                .doOnNext {
                    // For each favorite this blocks on toFuture().get() to build its message, and
                    // for chats that are not group chats it resolves the display name of toId and
                    // stores it as the source name. Because it blocks, it relies on the
                    // subscribeOn(Schedulers.io()) below to keep it off the main thread.
                    it.data?.list?.run {
                        forEach { favorite ->
                            favorite.toMessage(requireContext())?.toFuture()?.get()?.run {
                                if (!ChatSessionManager.getInstance().isGroupChat(sId)) {
                                    favorite.setSourceName(UserHelper.getDisplayNameObservable(requireContext(), toId, MucSdk.appKey()).toFuture().get() as String)
                                }
                            }
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .compose(LoginRetry())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<Result<Page>>(context) {
                    override fun onSuccess(result: Result<Page>?) {
                        mAdapter.addData(result?.data)
                        // Load-more stays on only while the server reports hasNextPage, and a null
                        // result turns it off.
                        view?.refresh_layout?.setEnableLoadMore(result?.data?.hasNextPage == true)
                    }

                    override fun report(context: Context?, e: Throwable?) {

                    }

                    // Existing items are kept on failure, and the list is redrawn only when it is
                    // empty so the empty layout can show.
                    override fun onFailed(e: Throwable?) {
                        if (mAdapter.itemCount == 0) {
                            mAdapter.notifyDataSetChanged()
                        }
                    }

                    override fun showToast(e: Throwable?): Boolean {
                        return true
                    }

                    // Stops whichever indicator is running: the header when no page has loaded yet
                    // or the first page was loaded, otherwise the load-more footer.
                    override fun onFinal() {

                        if (mAdapter.page == null || mAdapter.page!!.isFirstPage)
                            view?.refresh_layout?.finishRefresh()
                        else
                            view?.refresh_layout?.finishLoadMore()
                    }
                })
    }


    // Before the fragment is attached, this only stores the keyword. After that, an empty keyword
    // or the same keyword just redraws the adapter, which filters through the watcher, while a new
    // keyword is stored and triggers a full reload from page 1.
    fun search(keyword: String?) {
        if (!checkFragmentSearchState()) {
            this.keyword = keyword
            return
        }
        if (keyword.isNullOrEmpty() || TextUtils.equals(this.keyword, keyword)) {
            mAdapter.notifyDataSetChanged()
        } else {
            this.keyword = keyword
            view?.refresh_layout?.autoRefresh()
        }
    }

    // The host must be a FavoritesActivity, because the cast fails otherwise. Entering select mode
    // swaps the navigation icon for a Cancel label, shows the bottom bar with both actions
    // disabled until something is picked, turns off pull-to-refresh so the list cannot reload
    // under a selection, and clears the selection. Leaving it restores the title, icon and refresh
    // and hides the bar.
    override fun enableSelect(enable: Boolean) {
        val activity = activity as FavoritesActivity

        if (enable) {
            activity.setToolbarTitle(null)
            activity.navigationButton?.text = getString(android.R.string.cancel)
            activity.navigationButton?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            activity.enableSelect(true)
            view?.bottom_bar?.visibility = View.VISIBLE
            view?.action_forward?.isEnabled = false
            view?.action_delete?.isEnabled = false
            view?.refresh_layout?.setEnableRefresh(false)
            view?.select_all?.isChecked = false
            mAdapter.setSelectAll(false, false)
            mAdapter.enableSelect(true)
        } else {
            activity.setToolbarTitle(activity.actionBarTitle)
            activity.navigationButton?.text = null
            activity.navigationButton?.setCompoundDrawablesWithIntrinsicBounds(activity.navigationIconDrawable, null, null, null)
            activity.enableSelect(false)
            view?.bottom_bar?.visibility = View.GONE
            view?.refresh_layout?.setEnableRefresh(true)
            mAdapter.enableSelect(false)
        }
    }

    override fun onBackPressed(): Boolean {
        // Back first leaves select mode and consumes the event, and otherwise returns false so the
        // host handles it.
        if (mAdapter.enableSelect) {
            enableSelect(false)
            return true
        }
        return false
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Android sends context item selections to every fragment, so only the tab the user sees
        // handles the item, and the others return false to pass it on.
        if (!userVisibleHint) {
            return false
        }
        val menuInfo = item.menuInfo as ContextMenuRecyclerView.RecyclerViewContextMenuInfo
        when (item.itemId) {
            R.id.action_delete -> {
                delete(mAdapter.getItem(menuInfo.position))
                return true
            }
            R.id.action_forward -> {
                isForwardOnLineWps = false
                val favorite = mAdapter.getItem(menuInfo.position)
                // Audio favorites are never forwarded, and the user gets a notice dialog instead.
                if (favorite.favoriteSubtype != MessageType.SubType.MESSAGE_CHAT_AUDIO.value){
                    forward(favorite)
                }else{
                    AlertDialog.Builder(context!!)
                            .setMessage(R.string.p_favorites_unsupported_type_forward_tips)
                            .setPositiveButton(R.string.p_favorites_known, null)
                            .show()
                }
                return true
            }
            R.id.action_forward_online -> {
                val favorite = mAdapter.getItem(menuInfo.position)
                isForwardOnLineWps = true
                forward(favorite)
                return true
            }
            R.id.action_select -> {
                enableSelect(true)
                return true
            }

            else -> return super.onContextItemSelected(item)
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        val activity = activity ?: return
        // A synthetic ACTION_CANCEL sent through the activity cancels the touch gesture that
        // opened the menu, so list items don't keep a pressed state.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0f, 0f, 0))
        activity.menuInflater.inflate(R.menu.p_favorites_options, menu)
        menu.findItem(R.id.action_select)?.apply {
            // Multi-select is hidden when the host was opened for search.
            isVisible = !(activity.intent?.getBooleanExtra("search", false) ?: false)
        }
        menu.findItem(R.id.action_forward_online)?.apply {
            isVisible = isSupportOnLineWps
        }
        menu.findItem(R.id.action_forward)?.apply {
            // the item's own menu info, not the parameter
            val msg = mAdapter.getItem((this.menuInfo as ContextMenuRecyclerView.RecyclerViewContextMenuInfo).position).serial() as IMMessage
            // The forward item is hidden for messages that MessageFilter marks as not forwardable.
            isVisible = !MessageFilter.isForwardDisabled(msg)
        }

    }

    // Each favorite becomes a message observable, conversions that return null are dropped, and
    // ForwardZipper combines the rest into one list, so a failure in any source fails the whole
    // forward. A loading dialog shows on subscribe and is hidden in onFinal, and the chain is
    // bound to the fragment's lifecycle.
    fun forward(vararg favList: Favorite) {
        favList.asSequence().map { fav -> fav.toMessage(context!!) }
                .filterNotNull().toList()
                .run { Observable.zip(this, ForwardZipper) }
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { showLoading() }
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<java.util.ArrayList<IMMessage>>(context) {
                    override fun onSuccess(result: java.util.ArrayList<IMMessage>?) {
                        val actionType = if (isForwardOnLineWps) 16 else 0
                        val intent = ChooseActivity.IntentBuilder(context).actionType(actionType).supportCustomerTitle(true).messages(result!!).get()
                        startActivityForResult(intent, REQUEST_FORWARD)
                    }


                    override fun onFailed(e: Throwable?) {
                        // Only an ImageDownloadError shows a toast, but every failure is logged.
                        if (e is ImageDownloadError) {
                            ToastUtils.showShort(context, getString(R.string.p_favorites_download_failed))
                        }
                        MLog.e(e)
                    }

                    override fun report(context: Context?, e: Throwable?) {
                    }

                    override fun onFinal() {
                        hideTipsDialog()
                    }
                })
    }

    fun delete(vararg favList: Favorite) {
        // The ids are collected now, but nothing is removed until the user confirms in
        // DeleteClickListener.
        val ss = favList.map { item -> item.id }.toTypedArray()
        AlertDialog.Builder(context!!)
                .setMessage(R.string.p_favorites_delete_tip)
                .setPositiveButton(R.string.p_favorites_delete, DeleteClickListener(this, ss, favList))
                .setNegativeButton(android.R.string.cancel, null)
                .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only successful results are handled: a finished forward leaves select mode, and a
        // returned favorite is removed from the adapter.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_FORWARD -> {
                    if (mAdapter.enableSelect) {
                        enableSelect(false)
                    }
                }
                REQUEST_DELETE -> {
                    data?.getParcelableExtra<Favorite>("favorite")?.let {
                        mAdapter.removeItem(it)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Prunes audio favorites and forward-disabled messages straight out of the adapter's selected
    // set, and any exception while checking an item leaves that item selected. The set sizes
    // before and after decide the path. For example, with 5 selected and 2 of them audio, 5
    // differs from 3, so the user is asked whether to forward the remaining 3. If none remain,
    // only a notice is shown.
    fun showTransferMsgPopup() {
        if (mAdapter.selectedSet == null) return
        val msgCount = mAdapter.selectedSet.size
        val iterator = mAdapter.selectedSet.iterator()
        while (iterator.hasNext()) {
            try {
                val favorite = iterator.next()
                if (favorite.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_AUDIO.value) {
                    iterator.remove()
                }else{
                    val msg = favorite.serial() as IMMessage
                    if (MessageFilter.isForwardDisabled(msg)) {
                        iterator.remove()
                    }
                }
            } catch (ignore: Throwable) {
            }
        }
        // Reads the selected set when clicked, after pruning, so only forwardable favorites are
        // sent.
        val listener = DialogInterface.OnClickListener { dialog, which ->
            forward(*mAdapter.selectedSet.toTypedArray())
        }

        val msgAvailCount = mAdapter.selectedSet.size
        if (msgCount == msgAvailCount) {
            listener.onClick(null, 0)
        } else {
            val builder = AlertDialog.Builder(context!!)
            if (msgAvailCount == 0) {
                builder.setMessage(R.string.p_session_cannot_forward_unsupported_msg)
                        .setPositiveButton(android.R.string.ok, null)

            } else {
                builder.setMessage(R.string.p_session_forward_contain_unsupported_msg_tip)
                        .setPositiveButton(R.string.p_session_forward_remaining_msg, listener)
                        .setNegativeButton(android.R.string.cancel, null)
            }
            // The selection was changed above, so the check marks are redrawn once the dialog
            // closes.
            builder.setOnDismissListener {
                mAdapter.notifyAllCheckState()
            }
            // Not cancelable, so the dialog closes only through a button, which still triggers the
            // check-mark refresh.
            builder.setCancelable(false)
            builder.show()
        }
    }
}
