/*
 * Shows the live room's discussion tab: a chat list backed by LivePlayerController.chatList, plus
 * an input bar whose enabled state and hint the controller drives. The fragment registers itself
 * as a ChatListener when it is built and unregisters in onDestroy, so broadcasts can reach it
 * before its view exists or after the view is gone. For that reason each callback finds its views
 * through view? and does nothing when there is no view. onCreateView binds the layout, and onStart
 * then wires the chat views, adapter and send button to the controller.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.liveplayer

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseFragment
import com.tencent.wemeet.sdk.databinding.WmFragmentLivePlayerImBinding
import com.tencent.wemeet.sdk.view.MaxCharLengthInputFilter
import com.tencent.wemeet.sdk.view.setVisible

class LivePlayerDiscussionFragment(override val layoutId: Int = R.layout.wm_fragment_live_player_im) :
    BaseFragment(), LivePlayerController.ChatListener {
    /**
     * Set in onCreateView and first read in initFragmentView, which runs in onStart, after the
     * view exists.
     */
    lateinit var binding: WmFragmentLivePlayerImBinding
    private var adapter: LivePlayerChatAdapter? = null
    /**
     * Placeholder text for an empty chat list; it stays empty until setEmptyDiscussion is called.
     */
    private var mEmptyDiscussion = ""

    init {
        LivePlayerController.setChatListListener(this)
    }


    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
    }

    /**
     * Runs on every onStart, so coming back to the fragment registers its chat views with the
     * controller again and builds a new adapter over the same shared list.
     */
    private fun initFragmentView() {
        LivePlayerController.initLiveChatView(binding.liveChatView, binding.liveReceiverView)
        adapter = LivePlayerChatAdapter(LivePlayerController.chatList, binding.chatList.context)
        val layoutManager =
            LinearLayoutManager(binding.chatList.context, RecyclerView.VERTICAL, true)
        binding.chatList.layoutManager = layoutManager
        binding.chatList.adapter = adapter
        MaxCharLengthInputFilter(resources.getInteger(R.integer.wm_live_player_max_length)).addTo(binding.chatEdt)
        binding.sendBtn.setOnClickListener {
            // Whitespace is trimmed before sending, so blank input is still passed on, as an empty
            // string.
            val content = binding.chatEdt.text.toString().trim()
            LivePlayerController.sendMessageWithLogin(content)
            binding.chatEdt.setText("")
            activity?.let {
                LivePlayerController.hideEditText(it)
            }
            updateChatLayout()
        }
        // When input is disabled, the hint is shown in chatTxt, and this makes any clickable spans
        // in it respond to taps.
        binding.chatTxt.movementMethod = LinkMovementMethod.getInstance()
        updateChatLayout()
    }

    override fun onChatListUpdate() {
        adapter?.updateList()
        // Under the reversed layout, position 0 is the bottom edge.
        view?.findViewById<RecyclerView>(R.id.chatList)?.scrollToPosition(0)
        updateChatLayout()
    }

    override fun isShowSoftKeyboard(isShow: Boolean, height: Int) {
        // Pads the input bar by the keyboard height so it sits above the keyboard; a height of 0
        // removes the padding.
        view?.findViewById<RelativeLayout>(R.id.editLayout)
            ?.setPadding(0, 0, 0, height)
    }

    private fun updateEditTextView(enable: Boolean, hint: SpannableStringBuilder) {
        val chatEdt = view?.findViewById<EditText>(R.id.chatEdt)
        val chatTxt = view?.findViewById<TextView>(R.id.chatTxt)
        val sendBtn = view?.findViewById<Button>(R.id.sendBtn)
        chatEdt?.isEnabled = enable
        sendBtn?.isEnabled = enable
        // For example, enable=false shows the hint as plain text in chatTxt and hides the edit
        // field, while true shows the field with the hint inside it.
        if (enable) {
            chatEdt?.visibility = View.VISIBLE
            chatTxt?.visibility = View.GONE
            chatEdt?.hint = hint
        } else {
            chatTxt?.visibility = View.VISIBLE
            chatEdt?.visibility = View.GONE
            chatTxt?.text = hint
        }
    }

    override fun onEditTextUpdate(enable: Boolean, hint: SpannableStringBuilder) {
        updateEditTextView(enable, hint)
    }

    /**
     * Returns "" when the view has not been created yet or has already been destroyed.
     */
    fun getEditInputText(): String {
        val chatEdt = view?.findViewById<EditText>(R.id.chatEdt)
        val text = chatEdt?.text
        return text?.toString() ?: ""
    }

    fun setEditInputText(text: String) {
        view?.findViewById<EditText>(R.id.chatEdt)?.setText(text)
    }

    override fun onEditTextInput(string: String) {
        view?.findViewById<EditText>(R.id.chatEdt)?.setText(string)
    }

    override fun onDestroy() {
        super.onDestroy()
        LivePlayerController.removeChatListListener(this)
    }

    override fun onStart() {
        super.onStart()
        initFragmentView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.wm_fragment_live_player_im, container, false)
        binding = WmFragmentLivePlayerImBinding.bind(view)
        return view
    }

    /**
     * The placeholder is shown only for an empty list and the logo only for a non-empty one.
     */
    fun updateChatLayout() {
        view?.findViewById<LinearLayout>(R.id.noChatLayout)
            ?.setVisible(LivePlayerController.chatList.isEmpty())

        view?.findViewById<ImageView>(R.id.chatLogo)
            ?.setVisible(!LivePlayerController.chatList.isEmpty())
        view?.findViewById<TextView>(R.id.noChatTxt)?.text = mEmptyDiscussion
    }

    fun setEmptyDiscussion(emptyDiscussion: String) {
        mEmptyDiscussion = emptyDiscussion
    }
}
