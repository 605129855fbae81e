/*
 * Opens a file by starting the app's FileEntryActivity action with the path, the name and the
 * encryption flag as extras.
 */
package com.drarezo.lenovo.utils

import android.app.Activity
import android.content.Intent
import com.drarezo.base.BaseActivity
import io.reactivex.functions.Consumer
import java.io.File

class OpenFileConsumer(
    private val activity: Activity,
    private val encryptedFilePath: String,
    private val transferFilePath: String,
    private val file: File
) : Consumer<Boolean> {
    override fun accept(isEncryptedFile: Boolean) {
        // The action is the package name plus ".FileEntryActivity"; the cast fails for an activity
        // that is not a BaseActivity.
        val intent=Intent("${(activity as BaseActivity<*>).packageName}.FileEntryActivity")
        // A decrypted file opens from encryptedFilePath, and any other file from transferFilePath.
        intent.putExtra("path",if(isEncryptedFile)encryptedFilePath else transferFilePath)
        intent.putExtra("name",file.name)
        intent.putExtra("isEncryptedFile",isEncryptedFile)
        activity.startActivity(intent)
    }

}
