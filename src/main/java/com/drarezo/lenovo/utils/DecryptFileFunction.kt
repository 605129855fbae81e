package com.drarezo.lenovo.utils

import android.app.Activity
import com.drarezo.DrmHelper
import com.drarezo.log.MLog
import com.drarezo.util.FileUtils
import io.reactivex.functions.Function
import java.io.File

class DecryptFileFunction(
    private val activity: Activity,
    private val transferFilePath: String,
    private val encryptedFilePath: String
) : Function<File, Boolean> {
    override fun apply(it: File): Boolean {
        // When the file is DRM-encrypted, transferFilePath is copied to encryptedFilePath and
        // the copy is decrypted; a result above zero means true.
        return if (DrmHelper.isEncryptedFile(activity, it)) {
            FileUtils.copyFile(transferFilePath, encryptedFilePath, null)
            val result = DrmHelper.decryptFile(activity, File(encryptedFilePath))
            MLog.d("decryptFile result = $result")
            result > 0
        } else {
            false
        }
    }

}
