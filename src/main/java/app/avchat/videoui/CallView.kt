/*
 * Lifecycle contract for a call screen: bind it once with the root view, then the show and
 * call-end methods switch what it displays.
 */
package app.avchat.videoui

import android.content.Context
import android.view.View

interface CallView {

    fun showConnected()

    fun showVideoRinging()

    fun showVideoConnected()

    fun showAudioRinging()

    //挂断
    fun onCallEnded()

    fun onCallReset()


    fun bind(context: Context, rootView: View, callBack: ChatStateListener)

}
