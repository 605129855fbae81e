package com.drarezo.me.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import com.branoro.activity.McBaseActivity
import com.branoro.connect.R
import com.branoro.connect.databinding.ActivityMyQrCodeBinding
import com.branoro.glide.GlideUtil
import com.branoro.glide.McUri
import com.drarezo.UserHelper
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

/**
 * A user's QR code (extras "uid", "appkey"): head, name and a QR code of the user's app link
 * (McUri's user uri).
 */
class MyQrCodeActivity : McBaseActivity() {

    lateinit var binding: ActivityMyQrCodeBinding

    override fun getActionBarTitle(): Int = R.string.p_me_my_qrcode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyQrCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val uid = intent.getStringExtra("uid")
        val appKey = intent.getStringExtra("appkey")
        UserHelper.setDisplayNameByUid(binding.name, uid)
        GlideUtil.createContactHead(binding.icon, uid, appKey)
        binding.tvTips.setText(R.string.p_me_my_qrcode_tips)
        binding.qrcode.setImageBitmap(qrCode(McUri.toUserUri(uid, appKey).build().toString(), 480))
    }

    companion object {
        /** The text as a black-on-white QR code of size by size pixels. */
        fun qrCode(text: String, size: Int): Bitmap {
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
            val pixels = IntArray(size * size) { if (matrix.get(it % size, it / size)) Color.BLACK else Color.WHITE }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.RGB_565)
        }
    }
}
