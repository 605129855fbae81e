/*
 * Lets the user choose an audio output route among earphone, headset, speaker and bluetooth. The
 * layout is inflated once in init through view binding and passed to setContentView(View). Each
 * row shows a check image when selected. Clicks on its text or image call the row's
 * DialogInterface.OnClickListener with this dialog and which = 0. The earphone and headset rows
 * disappear when given empty text, while the speaker and bluetooth rows always stay visible.
 */
package com.tencent.wemeet.sdk.base.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.text.method.ScrollingMovementMethod
import android.view.View
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.WmDialogWemeetSelectDeviceBinding

class SpeakerSelectDialog(ctx: Context, themeResId: Int) : CustomDialog(ctx, themeResId) {

    private val binding: WmDialogWemeetSelectDeviceBinding
    override fun getBackgroundColorId(): Int {
        return R.color.wm_dialog_gaussian_blur_background
    }

    init {
        val root = View.inflate(ctx, R.layout.wm_dialog_wemeet_select_device, null)
        binding = WmDialogWemeetSelectDeviceBinding.bind(root)
        setContentView(root)
        // The feature-description text scrolls instead of stretching the dialog.
        binding.dialogContentPackageUpdateInclude.tvFeatureDescription.movementMethod = ScrollingMovementMethod.getInstance()
    }

    /**
     * This does not call super, so false changes nothing. True makes taps on parts of the content
     * frame that no child consumes dismiss the dialog.
     */
    override fun setCanceledOnTouchOutside(bCancel: Boolean) {
        val root = findViewById<View>(android.R.id.content)
        if(bCancel && root != null){
            root.setOnClickListener { dismiss() }
        }
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        tvDialogTitle?.visibility = View.GONE
        binding.dialogContentPackageUpdateInclude.tvFeatureDescription.movementMethod = ScrollingMovementMethod.getInstance()
    }

    /**
     * Hides CustomDialog's bottom bar and both of its buttons, leaving the device rows as the only
     * controls.
     */
    fun setNoBottomButton(){
        llDialogBottom?.visibility = View.GONE
        btnNegative?.visibility = View.GONE
        btnPositive?.visibility = View.GONE
    }
    /**
     * Sets three labels without changing visibility. setHeadset, setSpeaker and setBluetooth later
     * overwrite the same text views.
     */
    fun setDeviceText(blueToothText: String, headsetText: String, speakerText: String) {
        binding.txtBlueTooth.text = blueToothText
        binding.txtHeadset.text = headsetText
        binding.txtSpeaker.text = speakerText
    }

    /*----------------------------------------------------耳机 - start--------------------------------------------*/
    fun setEarphone(text: String, select: Boolean, listener: DialogInterface.OnClickListener) {
        // Empty text hides the whole row. Listeners attached by an earlier call stay on the hidden
        // views.
        if(text.isEmpty()) {
            binding.earPhone.visibility = View.GONE
            binding.txtEarPhone.visibility = View.GONE
            binding.imgEarPhone.visibility = View.GONE
        }else{
            binding.earPhone.visibility = View.VISIBLE
            binding.txtEarPhone.visibility = View.VISIBLE
            binding.txtEarPhone.text = text
            if (select) {
                binding.imgEarPhone.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the image's space, so the text stays in place
                // whether or not the row is selected.
                binding.imgEarPhone.visibility = View.INVISIBLE
            }
            // which is always 0, so a listener shared across rows cannot tell them apart. Each row
            // needs its own listener.
            binding.txtEarPhone.setOnClickListener { listener.onClick(this, 0) }
            binding.imgEarPhone.setOnClickListener { listener.onClick(this, 0) }
        }
    }
    /*----------------------------------------------------耳机 - end---------------------------------------------*/


    /*----------------------------------------------------耳机 - start--------------------------------------------*/
    fun setHeadset(text: String, select: Boolean, listener: DialogInterface.OnClickListener) {
        if(text.isEmpty()) {
            binding.headSet.visibility = View.GONE
            binding.txtHeadset.visibility = View.GONE
            binding.imgHeadset.visibility = View.GONE
        }else{
            binding.headSet.visibility = View.VISIBLE
            binding.txtHeadset.visibility = View.VISIBLE
            binding.txtHeadset.text = text
            if (select) {
                binding.imgHeadset.visibility = View.VISIBLE
            } else {
                binding.imgHeadset.visibility = View.INVISIBLE
            }
            binding.txtHeadset.setOnClickListener { listener.onClick(this, 0) }
            binding.imgHeadset.setOnClickListener { listener.onClick(this, 0) }
        }
    }
    /*----------------------------------------------------耳机 - end---------------------------------------------*/


/*----------------------------------------------------扬声器 - start--------------------------------------------*/
    fun setSpeaker(text: String, select: Boolean, listener: DialogInterface.OnClickListener){
        // Unlike the earphone and headset rows, empty text does not hide the speaker row.
        binding.txtSpeaker.text = text
        if (select) {
            binding.imgSpeaker.visibility = View.VISIBLE
        } else {
            binding.imgSpeaker.visibility = View.INVISIBLE
        }
        binding.txtSpeaker.setOnClickListener { listener.onClick(this,0) }
        binding.imgSpeaker.setOnClickListener { listener.onClick(this,0) }
    }

    /*----------------------------------------------------扬声器 - end---------------------------------------------*/
    /*----------------------------------------------------蓝牙 - start--------------------------------------------*/
    fun setBluetooth(text: String, select: Boolean, listener: DialogInterface.OnClickListener) {
        // The bluetooth row likewise stays visible even when the text is empty.
        binding.txtBlueTooth.text = text
        if (select) {
            binding.imgBluetooth.visibility = View.VISIBLE
        } else {
            binding.imgBluetooth.visibility = View.INVISIBLE
        }
        binding.txtBlueTooth.setOnClickListener { listener.onClick(this, 0) }
        binding.imgBluetooth.setOnClickListener { listener.onClick(this, 0) }
    }
    /*----------------------------------------------------蓝牙 - end---------------------------------------------*/
}
