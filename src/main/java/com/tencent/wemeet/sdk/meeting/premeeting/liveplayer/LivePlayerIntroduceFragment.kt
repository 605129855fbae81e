/*
 * Shows a live room's introduction text, or an empty-state message when there is none. Values set
 * before the view exists are kept in fields and applied again in onStart. Views are found through
 * the host activity rather than through the binding, so an update only reaches the screen while an
 * activity holding those ids is attached.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.liveplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.databinding.WmFragmentLivePlayerIntroduceBinding

class LivePlayerIntroduceFragment : Fragment() {
    private lateinit var binding: WmFragmentLivePlayerIntroduceBinding
    private var mEmptyIntroduce: String = ""
    private var mIntroduce: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With a null parent the root's layout_ attributes are not applied; the binding wraps this
        // same view instance.
        val view = inflater.inflate(R.layout.wm_fragment_live_player_introduce, null)
        this.binding = WmFragmentLivePlayerIntroduceBinding.bind(view)
        return view
    }

    override fun onStart() {
        super.onStart()
        // Reapplies the stored values once views exist; mIntroduce only ever holds non-empty text,
        // so an empty value here shows the empty-state layout.
        updateIntroduce(mIntroduce)
        setEmptyIntroduce(mEmptyIntroduce)
    }

    fun setEmptyIntroduce(emptyIntroduce: String) {
        mEmptyIntroduce = emptyIntroduce
        // With no activity attached this does nothing on screen, but the stored value is still
        // applied later by onStart.
        activity?.findViewById<TextView>(R.id.noIntroduceTxt)?.text = emptyIntroduce
    }

    fun updateIntroduce(introduce: String) {
        val noIntroduceLayout = activity?.findViewById<LinearLayout>(R.id.noIntroduceLayout)
        val introduceLogo = activity?.findViewById<ImageView>(R.id.introduceLogo)
        val introduceLayout = activity?.findViewById<ScrollView>(R.id.introduceLayout)
        val noIntroduceTxt = activity?.findViewById<TextView>(R.id.noIntroduceTxt)

        // An empty string does not overwrite mIntroduce: after updateIntroduce("abc") and then
        // updateIntroduce(""), the empty layout shows now, but onStart restores "abc".
        if (introduce.isEmpty()) {
            noIntroduceLayout?.visibility = View.VISIBLE
            introduceLogo?.visibility = View.GONE
            introduceLayout?.visibility = View.GONE
            noIntroduceTxt?.text = mEmptyIntroduce
        } else {
            val introduceContent = activity?.findViewById<TextView>(R.id.introduceContent)
            mIntroduce = introduce; // 只有不为空的时候才记录
            noIntroduceLayout?.visibility = View.GONE
            introduceLayout?.visibility = View.VISIBLE
            introduceLogo?.visibility = View.VISIBLE
            introduceContent?.text = introduce
        }
    }
}
