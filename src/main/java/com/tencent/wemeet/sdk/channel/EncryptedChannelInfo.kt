/*
 * Recovers a channel name, SDK ID and SDK secret from a Base64 string. It decodes the string,
 * decrypts it with an embedded RSA public key, and then reads three length-prefixed fields in
 * order with DecryptedStringReader. Any failure along the way is logged, and the fields then keep
 * their defaults: the default channel name and an empty ID and secret.
 */
package com.tencent.wemeet.sdk.channel

import android.util.Base64
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

class EncryptedChannelInfo(base64Data: String?) {
    companion object {
        const val CHANNEL_NAME_DEFAULT = "tencent_inside"
        const val CHANNEL_NAME_GOOGLE_PLAY = "google_play"

        const val KEY_FACTORY_ALGORITHM = "RSA"
        const val CIPHER_TRANSFORMATION = "RSA/ECB/PKCS1Padding"
        const val LENGTH_HEADER_NUM = 3

        const val INVALID_SDK_ID = ""
        const val INVALID_SDK_SECRET = ""

        private fun getDefaultChannelName(): String {
            return CHANNEL_NAME_DEFAULT
        }

        // X.509 DER 编码的 RSA 公钥
        private fun getPublicKeyBytes(): ByteArray = byteArrayOf(/* PUBLIC_KEY_PLACEHOLDER */)
    }

    /**
     * Each field is a three-digit decimal length followed by that many characters. For
     * "005abcde002xy", the first call returns "abcde" and moves mOffset to 8, and the next returns
     * "xy".
     */
    class DecryptedStringReader(val mString: String, var mOffset: Int = 0) {
        /**
         * A non-numeric header throws NumberFormatException. A string shorter than the header or
         * the stated length throws StringIndexOutOfBoundsException. The caller's catch handles
         * both.
         */
        fun readNextString(): String {
            // 先从固定偏移处读取字符串的长度
            val length = mString.substring(mOffset, mOffset + LENGTH_HEADER_NUM).toInt()
            // 然后读取对应的字符串
            val part = mString.substring(mOffset + LENGTH_HEADER_NUM, mOffset + LENGTH_HEADER_NUM + length)
            // 移动偏移到下一个字段
            mOffset += LENGTH_HEADER_NUM + length

            return part
        }
    }

    val channel: String
    val sdkId: String
    val sdkSecret: String

    init {
        var channel = EncryptedChannelInfo.getDefaultChannelName()
        var sdkId = INVALID_SDK_ID
        var sdkSecret = INVALID_SDK_SECRET

        try {
            // 解码获取加密数据
            val encryptedBytes = Base64.decode(base64Data, Base64.NO_PADDING)

            // 通过公钥获取解密用的RSA Key对象
            val keyFactory: KeyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM)
            val keySpec = X509EncodedKeySpec(getPublicKeyBytes())
            val publicKey: PublicKey = keyFactory.generatePublic(keySpec)

            // 使用公钥进行解密
            val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, publicKey)
            val decryptedBytes = cipher.doFinal(encryptedBytes)
            // TODO 可以作精简。直接转为字符串分割
            val decryptedData = String(decryptedBytes, Charsets.UTF_8)

            // The fields are read one at a time, so if a later read fails, the earlier ones keep
            // their decrypted values while the rest stay at their defaults.
            val reader = DecryptedStringReader(decryptedData)
            channel = reader.readNextString()
            sdkId = reader.readNextString()
            sdkSecret = reader.readNextString()
        } catch (e: Exception) {
            // 解析或者解密失败时，没有SDK ID和Secret，直接返回空字符串
            LoggerHolder.log(3, LogTag.DEFAULT.name, e.toString(), null, "unknown_file", "unknown_method", 0)
        }

        // The vals are set once here, after the try, so they are assigned whether or not
        // decryption succeeded.
        this.channel = channel
        this.sdkId = sdkId
        this.sdkSecret = sdkSecret
    }
}
