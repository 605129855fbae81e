/*
 * Shows meeting details and network statistics in two switchable tabs inside a ConstraintLayout
 * that acts as an MVVM view. The view model pushes data through the VMProperty methods.
 * onDataUpdate rebuilds both tab contents and fills the info fields. updateNetworkInfo and
 * updateNetworkQualityLevel refresh the network readings, and copyMeetingCode puts text on the
 * clipboard. User clicks go back to the view model as numbered handle calls from onClick.
 * updateNetworkInfo binds to the network item that onDataUpdate inflates, so that item must
 * already be in its container.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.databinding.WmInmeetingMeetinginfoItemBinding
import com.tencent.wemeet.sdk.databinding.WmInmeetingNetworkinfoItemBinding
import com.tencent.wemeet.sdk.databinding.WmMeetingInfoFragmentViewBinding
import com.tencent.wemeet.sdk.util.ClipboardUtil
import com.tencent.wemeet.uikit.widget.WMTabBar

@WemeetModule(name = "app")
class MeetingInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel>, View.OnClickListener {

    /**
     * Called after the QR code button is clicked; when it is null, that click only notifies the
     * view model.
     */
    var dismissProvider: DismissProvider? = null
    /**
     * Inflated with this view as parent, so the fragment layout is attached as soon as the view is
     * constructed.
     */
    val binding =
        WmMeetingInfoFragmentViewBinding.inflate(LayoutInflater.from(context), this)

    override val viewModelType: Int
        get() = 101

    private fun copyText(text: String) {
        ClipboardUtil.copyTextToClipboard(context, text)
    }

    /**
     * Clipboard target for the view model. A click on the meeting-code group does not copy
     * directly; it sends the displayed code to the view model with handle(1).
     */
    @VMProperty(name = 260303)
    fun copyMeetingCode(msg: String) {
        copyText(msg)
    }

    /**
     * Every field is optional: an empty string leaves its row at the freshly inflated layout's
     * default state, since the info item is rebuilt on each call.
     */
    @VMProperty(name = 260300)
    fun onDataUpdate(data: Variant.Map) {

        val subject = data.getString("subject")
        val meetingCode = data.getString("meeting_code")
        val meetingCodeTitle = data.getString("meeting_code_title")
        val meetingPassword = data.getString("password")
        val meetingPstnPassword = data.getString("meeting_pstn_password")
        val meetingPasswordTitle = data.getString("password_title")
        val meetingPstnPasswordTitle = data.getString("pstn_password_title")
        val meetingUrl = data.getString("meeting_url")
        val meetingUrlTitle = data.getString("meeting_url_title")
        val hostName = data.getString("host_name")
        val hostNameTitle = data.getString("host_name_title")
        val meetingEncryptTips = data.getString("meeting_encrypt_tips")

        // Looked up by id rather than through binding so both tab contents can be cleared and
        // refilled on each update.
        val msginfoContainer = findViewById<ViewGroup>(R.id.msginfoContainer)
        val networkinfoContainer = findViewById<ViewGroup>(R.id.networkinfoContainer)

        // Each call replaces the item in each container with a newly inflated one, because the
        // container is passed as the parent and the item is attached to it.
        msginfoContainer.removeAllViews()
        networkinfoContainer.removeAllViews()
        var meetingInfoItem =
            WmInmeetingMeetinginfoItemBinding.inflate(LayoutInflater.from(context), msginfoContainer)

        // No binding is kept for the network item; updateNetworkInfo finds its views later by
        // binding to the container.
        View.inflate(context, R.layout.wm_inmeeting_networkinfo_item, networkinfoContainer)

        // init tabs
        binding.wmTabBar.setTabs(
            arrayOf(
                context.resources.getString(R.string.wm_inmeeting_info_title),
                context.resources.getString(R.string.wm_inmeeting_network_title)
            ).asList()
        )
        // Set again on every data update, replacing the previous listener. INVISIBLE keeps the
        // hidden container's layout space, so switching tabs does not resize the view.
        binding.wmTabBar.setTabChangeListener(object : WMTabBar.OnTabChangedListener {
            override fun onTabChanged(position: Int) {
                // Position 0 is the info tab and sends 5; any other position is treated as the
                // network tab and sends 6.
                if (position == 0) {
                    getViewModel().handle(5)
                    networkinfoContainer.visibility = View.INVISIBLE
                    msginfoContainer.visibility = View.VISIBLE
                } else {
                    getViewModel().handle(6)
                    networkinfoContainer.visibility = View.VISIBLE
                    msginfoContainer.visibility = View.INVISIBLE
                }
            }
        })

        if (meetingCode.isNotEmpty()) {
            meetingInfoItem.meetingCodeTitle.text = meetingCodeTitle

            // The code text is set first, then BeautifulCodeUtil gets the same TextView and the
            // whole data map to decorate it.
            meetingInfoItem.meetingCode.apply {
                text = meetingCode
                BeautifulCodeUtil.updateBeautifulCodePic(
                    this,
                    data
                )
            }
            meetingInfoItem.meetingCodeGroup.visibility = View.VISIBLE
        }

        if (subject.isNotEmpty()) {
            binding.subject.text = subject
            binding.subject.visibility = View.VISIBLE
        }

        if (meetingEncryptTips.isNotEmpty()) {
            binding.meetingEncryptTips.text = meetingEncryptTips
            binding.meetingEncryptTipsGroup.visibility = View.VISIBLE
        }

        if (hostName.isNotEmpty()) {
            meetingInfoItem.creatorNickname.text = hostName
            meetingInfoItem.creatorNicknameTitle.text = hostNameTitle
            meetingInfoItem.creatorNicknameGroup.visibility = View.VISIBLE
        }

        if (meetingPassword.isNotEmpty()) {
            meetingInfoItem.meetingPasswordTitle.text = meetingPasswordTitle
            meetingInfoItem.meetingPassword.text = meetingPassword
            meetingInfoItem.meetingPasswordGroup.visibility = View.VISIBLE
        }

        if (meetingPstnPassword.isNotEmpty()) {
            meetingInfoItem.meetingPstnPasswordTitle.text = meetingPstnPasswordTitle
            meetingInfoItem.meetingPstnPassword.text = meetingPstnPassword
            meetingInfoItem.meetingPstnPasswordGroup.visibility = View.VISIBLE
        }

        if (meetingUrl.isNotEmpty()) {
            meetingInfoItem.meetingUrlTitle.text = meetingUrlTitle
            meetingInfoItem.meetingUrl.text = meetingUrl
            meetingInfoItem.meetingUrlGroup.visibility = View.VISIBLE
        }

        updateInternalMeetingTips(data)

        // Re-registered each time because the item views were just inflated and carry no
        // listeners.
        meetingInfoItem.copyMeetingCodeGroup.setOnClickListener(this)
        meetingInfoItem.copyMeetingUrlGroup.setOnClickListener(this)

        // The listener is only attached when the button is shown; a hidden button keeps any
        // listener from an earlier update.
        if (data.getBoolean("is_show_qr_code")) {
            binding.btnQrCode.setOnClickListener(this)
            binding.btnQrCode.visibility = View.VISIBLE
        } else {
            binding.btnQrCode.visibility = View.GONE
        }

        updateLayout()
    }

    @VMProperty(name = 260302)
    fun updateNetworkInfo(variant: Variant.Map) {
        // Local binding shadows the fragment binding field and reads the views of the inflated
        // network item inside the container.
        val binding =
            WmInmeetingNetworkinfoItemBinding.bind(
                findViewById(
                    R.id.networkinfoContainer
                )
            )

        binding.networkDetect.setOnClickListener(this)
        binding.pingDelayText.text = variant.getString("rtt_value_text")
        binding.routerDelayText.text = variant.getString("ping_value_text")

        // Arrows mark direction: the upload loss rate gets ↑ and the download rate gets ↓,
        // prefixed to the view model's preformatted text.
        binding.pktLossProTextUp.text = "↑ ${variant.getString("loss_rate_up_value_text")}"
        binding.pktLossProTextDown.text = "↓ ${variant.getString("loss_rate_down_value_text")}"
    }

    @VMProperty(name = 260301)
    fun updateNetworkQualityLevel(variant: Variant.Map) {

        binding.imNetworkQuality.setImageResource(
            when (variant.getInt("network_display_state")) {
                3 -> R.drawable.wm_network_quality_signal_bad
                1 -> R.drawable.wm_network_quality_signal_great
                2 -> R.drawable.wm_network_quality_signal_normal
                else -> R.drawable.wm_network_quality_signal_disconnect
            }
        )


        binding.tvNetworkQualityText.text = variant.getString("state_value_text")
    }

    /**
     * Visibility is set on every call, but the text only changes when the meeting is internal, so
     * a hidden view can keep older text.
     */
    private fun updateInternalMeetingTips(data: Variant.Map) {
        val isInternalMeeting = data.getBoolean("is_internal_meeting")
        val tvInternalMeetingTips = findViewById<TextView>(R.id.meetingInternalTips)
        tvInternalMeetingTips.visibility = if (isInternalMeeting) View.VISIBLE else View.GONE
        if (isInternalMeeting) {
            tvInternalMeetingTips.text = data.getString("internal_meeting_tips")
        }
    }

    /**
     * Only left and top padding depend on orientation; right and bottom are reread from the
     * current padding and kept. getDimension returns pixels as a float and toInt truncates, so
     * 16.7px becomes 16.
     */
    private fun updateLayout() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.llContainer.setPadding(
                resources.getDimension(R.dimen.wm_meeting_info_container_lan_margin_left).toInt(),
                resources.getDimension(R.dimen.wm_meeting_info_container_lan_margin_top).toInt(),
                binding.llContainer.paddingRight,
                binding.llContainer.paddingBottom,
            )
        } else {
            binding.llContainer.setPadding(
                resources.getDimension(R.dimen.wm_meeting_info_container_margin_left).toInt(),
                resources.getDimension(R.dimen.wm_meeting_info_container_margin_top).toInt(),
                binding.llContainer.paddingRight,
                binding.llContainer.paddingBottom,
            )
        }
    }

    /**
     * Clicks with a null view or an unlisted id are ignored. The URL click copies locally before
     * sending 2, while the code click leaves copying to the view model.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.copyMeetingCodeGroup -> {
                // Sends the code as it is currently displayed, read back from the TextView rather
                // than from the last data map.
                val meetingCodeTextView = findViewById<TextView>(R.id.meetingCode)
                getViewModel().handle(1, Variant.ofString(meetingCodeTextView.text.toString()))
            }
            R.id.copyMeetingUrlGroup -> {
                val meetingUrlTextView = findViewById<TextView>(R.id.meetingUrl)
                copyText(meetingUrlTextView.text.toString())
                getViewModel().handle(2)
            }
            R.id.btnQrCode -> {
                getViewModel().handle(3)
                // The dismiss request follows handle(3), so the view model is notified before the
                // view is dismissed.
                dismissProvider?.onDismiss()
            }
            R.id.networkDetect -> {
                getViewModel().handle(7)
            }
        }
    }

    /**
     * Orientation can change without a new data update, so padding is recomputed here as well as
     * in onDataUpdate.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)


        updateLayout()

    }
}
