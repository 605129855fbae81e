package com.drarezo.session.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.branoro.connect.databinding.PSessionMsgTipBinding

/**
 * A tip bar above a session list or chat (e.g. no secret-chat access, screenshot warning): its
 * text, and a close button that removes the bar.
 */
class SessionChatTipFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PSessionMsgTipBinding.inflate(inflater, container, false)
        binding.title.text = arguments?.getString(EXTRA_TIP)
        binding.closeButton.setOnClickListener {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
        return binding.root
    }

    companion object {
        private const val EXTRA_TIP = "tip"

        @JvmStatic
        fun newInstance(tip: String): SessionChatTipFragment = SessionChatTipFragment().apply {
            arguments = Bundle().apply { putString(EXTRA_TIP, tip) }
        }
    }
}
