/*
 * Sends debug lines to the OSS SDK's log printer, when one is set.
 */
package upload.sdk.core.log

import com.branoro.oss.logger.Level
import core.storage.oss.sdk.OssSdk

object UploadLog {
    @JvmStatic
    fun debug(msg: String) {
        OssSdk.instance.logPrinter?.print(msg, Level.DEBUG)
    }
}
