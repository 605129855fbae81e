/*
 * Shows the cursor of one content-provider query in a list, with the query described entirely by a
 * Bundle. If the fragment arguments hold "path", they start loader 0 once the view exists; search
 * later restarts the same loader with a new Bundle. onCreateLoader builds a CursorLoader from the
 * Bundle. The LoaderManager then hands the resulting cursor to onLoadFinished, which puts it into
 * the adapter and shows the empty text when there are no rows.
 */
package com.drarezo.search.fragment

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branoro.connect.R
import com.drarezo.base.BaseFragment
import com.drarezo.im.provider.ImProvider
import com.drarezo.search.adapter.RecordLoaderAdapter
import com.drarezo.session.chat.V5ChatActivity

/**
 * The message records of a query on the IM store (ImProvider): its arguments are the query's
 * "path" (tables), "projection", "selection", "selectionArgs" and "sortOrder". A tap opens the chat
 * at the message.
 */
class RecordLoaderFragment : BaseFragment(), LoaderManager.LoaderCallbacks<Cursor> {
    private var keyword: String? = null
    private var adapter: RecordLoaderAdapter? = null
    private var emptyView: TextView? = null

    fun setKeyword(keyword: String?) {
        this.keyword = keyword
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.p_search_fragment_result, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyView = view.findViewById(R.id.empty_view)
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(view.context)
        adapter = RecordLoaderAdapter(null).also {
            // The chat opens at the tapped message's session and takes its name from the hosting
            // activity's title.
            it.setOnItemClickListener { _, message ->
                V5ChatActivity.intent(requireContext()).sid(message.sId).msg(message)
                    .name(requireActivity().title?.toString()).start()
            }
            list.adapter = it
        }
        // If the arguments lack "path", no loader starts here, and the list stays empty until
        // search is called.
        if (arguments?.containsKey("path") == true) {
            LoaderManager.getInstance(this).initLoader(0, arguments, this)
        }
    }

    /** Runs another query (a new keyword) in place of the last one. */
    fun search(args: Bundle) {
        // restartLoader drops the previous query and its result. initLoader would reuse an
        // existing loader 0 and ignore the new arguments.
        LoaderManager.getInstance(this).restartLoader(0, args, this)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        val bundle = args ?: Bundle()
        val uri = Uri.parse("content://" + ImProvider.getAuthority(requireContext()) + bundle.getString("path"))
        return CursorLoader(requireContext(), uri, bundle.getStringArray("projection"), bundle.getString("selection"),
            bundle.getStringArray("selectionArgs"), bundle.getString("sortOrder"))
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        adapter?.swapCursor(data)
        // A null cursor counts as zero rows, so the empty text is shown.
        emptyView?.visibility = if ((data?.count ?: 0) == 0) View.VISIBLE else View.GONE
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        // The reset cursor is about to become invalid, so the adapter drops its reference to it.
        adapter?.swapCursor(null)
    }

    companion object {
        @JvmStatic
        fun newInstance(): RecordLoaderFragment = RecordLoaderFragment()
    }
}
