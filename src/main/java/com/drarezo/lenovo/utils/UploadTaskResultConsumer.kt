/*
 * Passes an upload chunk result to TransmissionHelper under an identifier rebuilt from the file
 * name, the file's MD5 and the modification time. Unlike ResumeUploadResultConsumer, it uses no
 * stored identifier, and it hashes the file again each time a result arrives.
 */
package com.drarezo.lenovo.utils

import com.drarezo.http.result.Result
import com.drarezo.lenovo.model.NeedUploadChunkInfo
import com.drarezo.lenovo.model.PluginUploadArgsInfo
import com.drarezo.util.AlgorithmUtils
import io.reactivex.functions.Consumer
import java.io.File

class UploadTaskResultConsumer(private val file: File, private val argsInfo: PluginUploadArgsInfo, private val modifiedTime: String) : Consumer<Result<NeedUploadChunkInfo>> {
    override fun accept(result: Result<NeedUploadChunkInfo>) {
        val md5 = AlgorithmUtils.MD5.getMd5(file)
        val identifier = argsInfo.toUniqueId(file.name, md5, modifiedTime)
        TransmissionHelper.dealUploadChunkResult(result, identifier)
    }
}
