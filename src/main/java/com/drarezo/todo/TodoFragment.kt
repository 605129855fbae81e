package com.drarezo.todo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branoro.connect.R
import com.branoro.fragment.McBaseFragment
import com.drarezo.im.api.manager.ChatSessionManager
import com.drarezo.im.api.manager.MessageSender
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.SidType
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.adapter.AtMeListAdapter
import com.drarezo.session.chat.V5ChatActivity
import com.drarezo.session.model.AtMeListModel
import com.drarezo.session.model.ModelReturnInfo

/**
 * A page of the to-do screen: [TYPE_TODO] the messages kept to handle later (a row's action marks
 * it done), [TYPE_AT_ME] the unread messages that @ the user (a row's action marks it read). A tap
 * opens the message in its chat.
 */
class TodoFragment : McBaseFragment() {

    /**
     * Read from the arguments on each use; without arguments the page is a to-do page.
     */
    private val type: Int get() = arguments?.getInt(EXTRA_TYPE) ?: TYPE_TODO
    private lateinit var adapter: AtMeListAdapter
    /**
     * Set to the chosen model's refreshData, so row actions and handleHighlight need not know
     * which model is in use.
     */
    private var refresh: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.p_msg_todo_fragment_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = AtMeListAdapter(type == TYPE_TODO)
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        val liveData: LiveData<ModelReturnInfo<List<IMMessage>>>
        if (type == TYPE_TODO) {
            val model = ViewModelProvider(this).get(TodoListModel::class.java)
            liveData = model.liveData
            refresh = { model.refreshData() }
        } else {
            val model = ViewModelProvider(this).get(AtMeListModel::class.java)
            liveData = model.liveData
            refresh = { model.refreshData() }
        }
        // Only infos of type 2 replace the list; other types and nulls leave it unchanged, and
        // null data shows as empty.
        liveData.observe(viewLifecycleOwner) { info ->
            if (info?.type == 2) adapter.setData(info.data.orEmpty().toMutableList())
        }
        adapter.setOnActionClickListener(object : AtMeListAdapter.OnActionClickListener {
            override fun onActionClick(view: View, holder: AtMeListAdapter.ViewHolder, item: IMMessage) {
                if (type == TYPE_TODO) {
                    item.setLocalExtValue("extra_add_todo_timestamp", "")
                } else {
                    // Reports the message as read with the current user's name and the message's
                    // from-app, then clears the local @-me flag.
                    MessageSender.get().hasRead(item, MucSdk.curUserInfo().name, item.getfApp())
                    item.isAtMe = 0
                }
                // Saved before refresh so that the reload reads the changed message.
                item.update()
                refresh?.invoke()
            }

            override fun onItemClick(position: Int, holder: AtMeListAdapter.ViewHolder, message: IMMessage) {
                // A group chat opens by its session id. A one-to-one chat opens with the other
                // side: the recipient when the user sent the message, else the sender.
                val uid = when {
                    ChatSessionManager.get().getType(message.sId) == SidType.GROUPCHAT -> message.sId
                    message.isSender -> message.toId
                    else -> message.fId
                }
                // The app key follows the same side: the message's own app key when the user sent
                // it, its from-app otherwise.
                V5ChatActivity.intent(requireContext()).sid(message.sId).uid(uid)
                    .appkey(if (message.isSender) message.app_key else message.getfApp())
                    .msg(message).disableFindInChat(true).rollback(2).start()
            }
        })
        refresh?.invoke()
    }

    /** Leaves a selection, if the page has one: the pages select nothing, so back is not taken. */
    fun cancelSelected(): Boolean = false

    /** The page was switched to: its list is loaded again. */
    fun handleHighlight() {
        refresh?.invoke()
    }

    companion object {
        const val TYPE_TODO = 0
        const val TYPE_AT_ME = 1
        private const val EXTRA_TYPE = "type"

        @JvmStatic
        fun create(type: Int): TodoFragment = TodoFragment().apply {
            // Kept in the arguments so a recreated fragment keeps its page.
            arguments = Bundle().apply { putInt(EXTRA_TYPE, type) }
        }
    }
}
