/*
 * Gives the OSS REST and transfer base URLs, read anew on each access. Each is the URL in the OSS
 * SDK config when it is non-empty, else the build's base host plus oss/rest/ or oss/tran/.
 */
package net.config.client.env

import com.drarezo.util.BuildConfigHelper
import core.storage.oss.sdk.OssSdk

/** The OSS hosts: from the OSS settings, else under the gateway. */
class EnvConfig private constructor() {
    val restBaseUrl: String
        get() = OssSdk.instance.config.restUrl.ifEmpty { BuildConfigHelper.baseHost() + "oss/rest/" }

    val tranBaseUrl: String
        get() = OssSdk.instance.config.transUrl.ifEmpty { BuildConfigHelper.baseHost() + "oss/tran/" }

    companion object {
        private val instance = EnvConfig()

        @JvmStatic
        fun getInstance(): EnvConfig = instance
    }
}
