package core.storage.oss.sdk

import com.branoro.oss.db.OssRepository
import com.branoro.oss.logger.LogPrinter

/** The OSS upload client's settings, its store of unfinished uploads and its log. */
class OssSdk {
    var config: OssConfig = OssConfig()
    var repository: OssRepository? = null
    var logPrinter: LogPrinter? = null

    companion object {
        @JvmStatic
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OssSdk() }
    }
}
