/*
 * Shows the meeting room part of a meeting-scheduling form and syncs it with a view model through
 * MVVMStatefulView. onFinishInflate binds the layout, forwards clicks to viewModel.handle and
 * reads the activity intent to learn whether an existing meeting item is being edited.
 * onViewModelAttached then uses that item to fill the location field and reports each edit.
 * Property callbacks push room data and location visibility, and onStatelessInit sets the fixed
 * labels. The expand button and onLayout share lp to move the room list container between a
 * one-row height and the list's full measured height.
 */
package com.tencent.wemeet.module.meetingroom.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.tencent.wemeet.ktextensions.OnThrottleClickListener
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.meetingroom.R
import com.tencent.wemeet.module.meetingroom.databinding.WmMeetingRoomSettingViewBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.Variant.Map
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.TopBubbleView
import com.tencent.wemeet.sdk.uikit.util.WmClickableSpan
import com.tencent.wemeet.sdk.util.ActivityBubbleTips
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.view.EditTextInputClipper
import com.tencent.wemeet.sdk.view.setVisible

@WemeetModule(
    name = "meeting_room"
)
class ScheduleMeetingRoomSettingView  @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet, defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle), MVVMStatefulView {

    /**
     * Receives the touch and layout events this view forwards, so its bubble tip can react to
     * them.
     */
    private val bubbleTipHelper = TopBubbleView.Helper()

    /**
     * Layout params of flMultiMeetingRoom, shared by the expand click and onLayout; onLayout
     * refreshes the reference before each resize.
     */
    lateinit var lp: ViewGroup.LayoutParams

    lateinit var binding: WmMeetingRoomSettingViewBinding

    /**
     * Height of the collapsed room list container, converted from 44dp to pixels once at
     * construction.
     */
    private val mNormalHeight: Int = DimenUtil.dp2px(44f)

    private var mCurMeetingRoomId: String = ""

    /**
     * Set only in onFinishInflate from the "schedule_modify" intent extra; modifyMeetingItem is
     * read only while this is true, so it stays uninitialised without harm when there is no
     * intent.
     */
    private var fromModify = false
    private lateinit var modifyMeetingItem: Map

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(2)

    /**
     * Produces subTitle, a non-breaking space, then linkText, with a clickable span that sends url
     * to the view model as action 5. Example: "Rooms unavailable" plus "Learn more" gives a span
     * from 18 to 28, since the space sits at index 17.
     */
    private fun formatLearnMoreText(subTitle:String,linkText:String,url:String) : SpannableStringBuilder {
        val text = SpannableStringBuilder(subTitle)
        text.append(Typography.nbsp).append(linkText)
        // The span covers the appended linkText, which is always the last occurrence in the text.
        val start = text.lastIndexOf(linkText)
        // lastIndexOf returns -1 only if linkText is not found, and then the span is skipped.
        if(start >= 0) {
            text.setSpan(WmClickableSpan(context) { view->
                viewModel.handle(5, Variant.ofMap("url" to url))
            },start, linkText.length + start, 0)
        }
        return text
    }

    @VMProperty(1)
    fun onMeetingRoomInfoUpdate(data: Map) {
        binding.meetingRoom.text = data.getString("meeting_room_label")
        binding.meetingRoom.setTextColor(data.getInt("meeting_room_label_color"))
        binding.multiMeetingRoomInfo.isVisible = data.getBoolean("show_meeting_room_list")
        binding.flMultiMeetingRoom.isVisible = data.getBoolean("show_meeting_room_list")
        // Enabled and disabled entries differ in clickability, colour and the tips banner. This
        // block only shows the entry and the banner; neither is hidden here when the flags are
        // false.
        if (data.getBoolean("show_meeting_room_entry")){
            binding.meetingRoom.isVisible = true
            if(data.getBoolean("schedule_entrance_enable")){
                // The click listener set in onFinishInflate checks isClickable, so a disabled
                // entry never sends action 1.
                binding.meetingRoom.isClickable = true
                binding.meetingRoom.setTextColor(data.getInt("meeting_room_label_color"))
            }else{
                binding.meetingRoom.isClickable = false
                binding.meetingRoom.setTextColor(data.getInt("meeting_room_label_disable_color"))
                binding.tvMeetingRoomTips.isVisible = true
                binding.tvMeetingRoomTips.setMessageText(formatLearnMoreText(data.getString("meeting_room_title_tips"),data.getString("meeting_room_title_more_tips"),data.getString("meeting_room_title_more_url")))
                binding.tvMeetingRoomTips.setMessageTextMovementMethod(LinkMovementMethod.getInstance())
                // The close button is throttled to 1000 ms and only hides the banner, leaving the
                // entry disabled.
                binding.tvMeetingRoomTips.setCloseBtnClickListener(
                    OnThrottleClickListener({ _ ->
                         binding.tvMeetingRoomTips.setVisible(false)
                    }, 1000)
                )

            }
        }

        val meetingRoomDataList = data.get("meeting_room_info_list").asList()

        if(meetingRoomDataList.isNotEmpty() && meetingRoomDataList.sizeDeprecated() >= 1 ) {
            // Rows are rebuilt from scratch on every non-empty update, so repeated updates do not
            // add duplicates; an empty list leaves the existing rows in place.
            binding.multiMeetingRoomInfo.removeAllViews()
            for (i in meetingRoomDataList.indices) {
                val itemInfo = meetingRoomDataList.get(i).asMap()
                val itemInfoCopy = itemInfo.copy()
                val meetingRoomId = itemInfo.getString("meeting_room_id")
                val itemView = ExpandableInfoContainer(context, null)
                itemView.setText(itemInfo.getString("meeting_room_name"))
                // Each row's listeners capture that row's own values: cancel sends only the room
                // id as action 2, and the info click sends the whole item map as action 7.
                itemView.setCancelListener(OnClickListener { itView ->

                    viewModel.handle(2, Variant.ofMap("meeting_room_id" to meetingRoomId))
                })
                itemView.setClickInfoListener(OnClickListener {itView ->
                    viewModel.handle(7,itemInfoCopy)
                })

                binding.multiMeetingRoomInfo.addView(itemView)
            }
        }else{
            mCurMeetingRoomId = ""
        }


        // Shows the section and sets its title and switch; the info button opens a bubble anchored
        // to itself with the tip text, then sets the bubble image.
        if (data.getBoolean("show_secretive_meeting")){
            binding.clSecretiveMeeting.isVisible = true
            binding.clSecretiveMeeting.tableTitleText = data.getString("secretive_meeting_title")
            binding.clSecretiveMeeting.isSwitchOn = data.getBoolean("is_secretive_meeting")
            val tips = data.getString("secretive_meeting_tips")
            binding.clSecretiveMeeting.infoButton.setOnClickListener {
                showBubbleTips(it,tips)
                setBubbleImgs(R.drawable.wm_image_secretive_meeting_tip)
            }
        }


    }
    @VMProperty(4)
    fun onLocationVisibleUpdate(visible: Boolean) {
        binding.clLocation.isVisible = visible

    }

    /**
     * Both bubble helpers do nothing when the hosting activity does not implement
     * ActivityBubbleTips.
     */
    private fun setBubbleImgs(imgsPath: Int) {
        (activity as? ActivityBubbleTips)?.setBubbleImgs(imgsPath)
    }

    private fun showBubbleTips(anchorView: View, hostTipText: String) {
        (activity as? ActivityBubbleTips)?.show(anchorView, hostTipText)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)

        binding.etScheduleLocation.run {

            // Depends on onFinishInflate having run first to set fromModify and modifyMeetingItem;
            // the cursor is placed after the filled-in location.
            if(fromModify) {
                setText(modifyMeetingItem.getString("location"))
                setSelection(text.length)
            }


            EditTextInputClipper(this).trimText(
                com.tencent.wemeet.module.base.R.integer.wm_meeting_location_max_length, true,
                true)

            // The watcher is added after the prefill, so setting the saved location does not
            // report it; every later edit, including clearing the field, sends the full current
            // text as action 9.
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {

                   if(s != null && s.isNotEmpty() == true) {
                       var value = s.toString()

                       viewModel.handle(9, Variant.ofMap("location" to binding.etScheduleLocation.text.toString()))
                   }else{
                       viewModel.handle(9, Variant.ofMap("location" to binding.etScheduleLocation.text.toString()))

                   }

                }
            })

        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = WmMeetingRoomSettingViewBinding.bind(this)
        lp = binding.flMultiMeetingRoom.layoutParams

        binding.ivExpandRoomInfo.setOnClickListener {
            // A container taller than the one-row height counts as expanded and collapses with the
            // arrow at 0°; otherwise it opens to the list's measured height with the arrow turned
            // 180°.
            val isCollapseState = binding.flMultiMeetingRoom.height > mNormalHeight

            if (isCollapseState) {
                lp.height = mNormalHeight
                binding.ivExpandRoomInfo.rotation = 0f
            } else {
                lp.height = binding.multiMeetingRoomInfo.measuredHeight
                binding.ivExpandRoomInfo.rotation = 180f
            }
            // Reassigning the params makes the new height take effect.
            binding.flMultiMeetingRoom.layoutParams = lp
        }

       // Sends the switch's isSwitchOn value as read when the throttled click runs.
       binding.clSecretiveMeeting.setOnThrottleClickListener(OnClickListener {
            viewModel.handle(4, Variant.ofBoolean(binding.clSecretiveMeeting.isSwitchOn))
       })

        binding.meetingRoom.setOnThrottleClickListener {
            if(binding.meetingRoom.isClickable)
              viewModel.handle(1)
        }

        // modifyMeetingItem starts as an empty map. When editing, the "meetingItem" extra must be
        // a Variant or a Bundle, and a Bundle is converted to a Variant map.
        with(activity.intent) {
            if (this != null) {
                modifyMeetingItem = Variant.newMap()
                fromModify = getBooleanExtra("schedule_modify",false)
                if (fromModify){
                    val item =   getParcelableExtra<Parcelable>("meetingItem")
                    modifyMeetingItem =  if (item is Variant) {
                        item.asMap()
                    } else {
                        (item as Bundle).toVariant()
                    }
                }
            }
        }



    }

    override fun onStateChange(data: Map) {
        super.onStateChange(data)
    }


    override fun onStatelessInit(value: Map) {
        super.onStatelessInit(value)
        // Hint and label text come once from the stateless init values rather than from state
        // updates.
        binding.etScheduleLocation.hint = value.getString("text_location_hint")
        binding.tvLabelLocation.text = value.getString("text_location")
    }



    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The helper is notified before normal touch handling, and the result of super is returned
        // unchanged.
        bubbleTipHelper.onTouchEvent()
        return super.onTouchEvent(event)
    }



    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        val intercept = bubbleTipHelper.onInterceptTouchEvent()
        // Children lose the event if either the default logic or the bubble helper asks to
        // intercept it.
        return super.onInterceptTouchEvent(ev) || intercept
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The expand arrow is visible only while the room list reports it needs folding.
        if (binding.multiMeetingRoomInfo.checkNeedFold()){
            binding.ivExpandRoomInfo.visibility = View.VISIBLE
        }else{
            binding.ivExpandRoomInfo.visibility = View.GONE
        }
        lp = binding.flMultiMeetingRoom.layoutParams
        // Fit the container to the room list unless it is collapsed or already fits
        if(binding.flMultiMeetingRoom.height > binding.multiMeetingRoomInfo.measuredHeight || (binding.flMultiMeetingRoom.height > mNormalHeight  && binding.flMultiMeetingRoom.height < binding.multiMeetingRoomInfo.measuredHeight)) {
            // Example with a one-row height of 132 and a list of 300: a 400 container shrinks to
            // 300, a 200 one grows to 300, and a 132 one stays collapsed. The helper's onLayout
            // runs in both branches.
            lp.height = binding.multiMeetingRoomInfo.measuredHeight
            binding.flMultiMeetingRoom.layoutParams = lp
            bubbleTipHelper.onLayout()
        }else{
            bubbleTipHelper.onLayout()
        }
    }
}
