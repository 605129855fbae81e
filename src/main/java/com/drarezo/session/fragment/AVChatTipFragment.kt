/*
 * Shows a banner for an ongoing group audio or video chat, built from the creator name, creator
 * id, room id and chat type that newInstance packs into the arguments. When the view is created it
 * fills in the creator title and the chat-type label and icon. It also wires a tap on the banner
 * to the listener's onJoinGroupAVChat with the stored room id, creator id and type. Pausing hides
 * the banner, and nothing here shows it again on resume until setTipVisible(true) is called.
 */
package com.drarezo.session.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.drarezo.base.LifecycleFragment
import com.drarezo.avchat.rest.result.IMBodyBean
import com.branoro.connect.R

class AVChatTipFragment:LifecycleFragment (){
    /**
     * While this is unset, taps on the banner do nothing because the call goes through a safe
     * call.
     */
    private var mListener:AVChatTipClickListener?=null

    companion object{
        /**
         *  creatorName => 创建者的名称
         *  roomId => roomId
         *  chatType => 聊天类型，视频或语音
         *  creatorUid => 创建者的ID
         */
        const val EXTRA_CREATOR_UID="creator_uid"
        const val EXTRA_CREATOR_NAME="creator_name"
        const val EXTRA_RID="room_id"
        const val EXTRA_CHAT_TYPE="chat_type"

        @JvmStatic
        fun newInstance(creatorName:String,creatorUid:String,roomId:String,chatType:Int):AVChatTipFragment{
            val fragment=AVChatTipFragment()
            val bundle=Bundle().apply {
                putString(EXTRA_CREATOR_NAME,creatorName)
                putString(EXTRA_RID,roomId)
                putInt(EXTRA_CHAT_TYPE,chatType)
                putString(EXTRA_CREATOR_UID,creatorUid)
            }
            fragment.arguments=bundle

            return fragment
        }
    }
    fun isTipVisible():Boolean{
        // This gives false while no view exists, before onCreateView or after onDestroyView, as
        // well as when the banner is hidden.
        return view?.visibility==View.VISIBLE
    }
    fun setClickListener(listener:AVChatTipClickListener){
      this.mListener=listener
    }
    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View? {
        return inflater.inflate( R.layout.p_session_layout_av_chat_tip,container,false )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // onResume does not undo this, so the banner stays hidden until a caller passes true to
        // setTipVisible.
        view?.visibility=View.GONE
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RelativeLayout>(R.id.lay_av_chatting_tip).setOnClickListener {
            // A missing id falls back to "" and a missing chat type falls back to video, so the
            // listener always receives non-null values.
            mListener?.onJoinGroupAVChat(arguments!!.getString(EXTRA_RID,""),
                arguments!!.getString(EXTRA_CREATOR_UID,""),arguments!!.getInt(EXTRA_CHAT_TYPE, IMBodyBean.CHAT_TYPE_VIDEO))
        }

        // set title
        requireView().findViewById<TextView>(R.id.tv_session_av_chat_creator).run {
            text=String.format(getString(R.string.p_session_av_chat_creator_name),arguments!!.getString(
                EXTRA_CREATOR_NAME,""))
        }
        // A chat type that is neither video nor audio matches no branch, so the layout's default
        // label stays.
        when(arguments?.getInt(EXTRA_CHAT_TYPE,IMBodyBean.CHAT_TYPE_VIDEO)){
            IMBodyBean.CHAT_TYPE_VIDEO->{
                requireView().findViewById<TextView>(R.id.tv_session_av_chat_type).run {
                    text=getString(R.string.p_session_av_chat_top_video)
                }
            }
            IMBodyBean.CHAT_TYPE_AUDIO->{
                requireView().findViewById<TextView>(R.id.tv_session_av_chat_type).run {
                    text=getString(R.string.p_session_av_chat_top_audio)
                }
            }
        }
        // This is the same check as above; an unmatched type keeps the layout's default icon.
        when(arguments?.getInt(EXTRA_CHAT_TYPE,IMBodyBean.CHAT_TYPE_VIDEO)){
            IMBodyBean.CHAT_TYPE_VIDEO->{
                requireView().findViewById<ImageView>(R.id.ic_session_av_chat_type).run {
                    setImageResource(R.drawable.ic_av_chat_tip_video)
                }
            }
            IMBodyBean.CHAT_TYPE_AUDIO->{
                requireView().findViewById<ImageView>(R.id.ic_session_av_chat_type).run {
                    setImageResource(R.drawable.ic_av_chat_tip_audio)
                }
            }
        }
    }

    fun setTipVisible(visible:Boolean){
        // Calls made before the view exists, or after it is destroyed, change nothing.
        view?.run {
            visibility=if (visible) View.VISIBLE else View.GONE
        }
    }
    interface AVChatTipClickListener{
        fun onJoinGroupAVChat(roomId: String, creatorUid: String, chatType: Int)
    }
}
