/*
 * Screen for editing a telephone number, shown with a "count/20" length label that follows every
 * edit. The number to edit comes in as the TEL extra and is kept in mTel. The save menu item only
 * sends updateTel when the field differs from that original. Either way it finishes with RESULT_OK
 * and a TEL extra.
 */
package com.drarezo.me.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import butterknife.ButterKnife
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.widget.ChatEditText
import com.drarezo.util.ToastUtils
import com.branoro.activity.McBaseActivity
import com.branoro.connect.R
import io.reactivex.schedulers.Schedulers

class MyTelActivity : McBaseActivity() {
    /**
     * The number the screen was opened with, used by save to detect a change.
     */
    @JvmField
    var mTel: String? = null


    /**
     * Produces the length label, with digits and "/20" in different colours; for example
     * "555-0100" has 8 characters and yields "8/20".
     */
    private fun getEditBulletinBuilder(text: String?): SpannableStringBuilder {
        val builder: SpannableStringBuilder
        // Null input is counted as an empty string, so the label reads "0/20".
        val textOfStateInput = if (text != null) text else ""
        builder = SpannableStringBuilder("")
        val textOfState = textOfStateInput!!.length.toString()
        builder.insert(0, textOfState)
        builder.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    this@MyTelActivity,
                    R.color.p_app_tab_state
                )
            ), 0, textOfState.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        builder.append("/20")
        // The span runs from the end of the digits to the builder's end, covering only "/20".
        builder.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    this@MyTelActivity,
                    R.color.p_app_tab_num_state
                )
            ), textOfState.length, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return builder
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_tel)
        ButterKnife.bind(this)
        mTel = intent.getStringExtra(TEL)
        val txtStateSize = findViewById<View>(R.id.txtStateSize) as AppCompatTextView
        txtStateSize.text = getEditBulletinBuilder(mTel)
        (findViewById<View>(R.id.edtMyTel) as ChatEditText).setText(mTel)
        (findViewById<View>(R.id.edtMyTel) as ChatEditText).setSelection(
            if (mTel == null) 0 else mTel!!.length
        )
        (findViewById<View>(R.id.edtMyTel) as ChatEditText).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Rebuilds the label from the whole current text after each edit.
            override fun afterTextChanged(s: Editable) {
                val txtStateSize: AppCompatTextView =
                    findViewById(R.id.txtStateSize)
                txtStateSize.text = getEditBulletinBuilder(s.toString())
            }
        })
    }

    override fun getActionBarTitle(): Int {
        return R.string.p_me_my_tel_edit
    }

    /**
     * Wraps the save title in a SpannableString so it shows in the A06 colour.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.my_state, menu)
        val item = menu.findItem(R.id.my_state_save)
        val titleColor = ContextCompat.getColor(this@MyTelActivity, com.branoro.wrap.R.color.A06)
        val title = item.title
        val spString = SpannableString(title)
        spString.setSpan(ForegroundColorSpan(titleColor), 0, spString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        item.title = spString
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var consumed = false
        if (item.itemId == R.id.my_state_save) {
            consumed = true
            save()
        } else {
            consumed = super.onOptionsItemSelected(item)
        }
        return consumed
    }

    /**
     * A null Editable from the field becomes "" before comparing.
     */
    private fun save() {
        val text: String = if ((findViewById<View>(R.id.edtMyTel) as ChatEditText).text == null) "" else (findViewById<View>(
            R.id.edtMyTel
        ) as ChatEditText).text.toString()
        // If the field is empty, the p_me_my_tel_empty string is sent in place of a blank number.
        val function: String = if (TextUtils.isEmpty(text)) getString(R.string.p_me_my_tel_empty) else text
        // The raw field text is compared with mTel; for example, original "123" and text "123"
        // skips the request entirely.
        if (!TextUtils.equals(mTel, text)) {
            // The update is subscribed on the io scheduler; success toasts, returns the sent value
            // and finishes.
            MucSdk.getInstance().updateTel(function).subscribeOn(Schedulers.io()).subscribe(
                { aBoolean: Boolean? ->
                    ToastUtils.showShort(context, R.string.p_me_my_tel_save_success)
                    val intent = Intent()
                    // The returned TEL extra is the value sent, so an emptied field returns the
                    // placeholder.
                    intent.putExtra(TEL, function)
                    setResult(RESULT_OK, intent)
                    finish()
                },
                { throwable: Throwable ->
                    MLog.e(throwable)
                    ToastUtils.showShort(context, throwable.message)
                })
        } else {
            // No change: the launching intent is returned as the result, carrying the original TEL
            // extra.
            setResult(RESULT_OK, this.intent)
            finish()
        }
    }

    companion object {
        /**
         * Request code for starting this screen for a result; TEL is the extra key shared by input
         * and result.
         */
        const val REQUEST_TEL = 102
        const val TEL = "tel"
    }
}
