/*
 * Turns a prepared FileInfo into a request that asks the server which chunks still need uploading.
 * It fills NeedUploadChunksVo from the file info and adds the team id for group shares. It saves
 * or updates a local transmission record keyed by an id built from the name, MD5 and modified
 * time, then returns the client call.
 */
package com.drarezo.lenovo.utils

import com.google.gson.Gson
import com.drarezo.http.result.Result
import com.drarezo.lenovo.database.TransmissionDao
import com.drarezo.lenovo.http.LenovoClient
import com.drarezo.lenovo.http.NeedUploadChunksVo
import com.drarezo.lenovo.model.FileInfo
import com.drarezo.lenovo.model.NeedUploadChunkInfo
import com.drarezo.lenovo.model.PluginUploadArgsInfo
import com.drarezo.log.MLog
import com.drarezo.util.AlgorithmUtils
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.io.File

class CreateUploadFunction(
    private val file: File,
    private val argsInfo: PluginUploadArgsInfo,
    private val modifiedTime:String
) :Function<FileInfo,ObservableSource<out Result<NeedUploadChunkInfo>>>{
    override fun apply(it: FileInfo): ObservableSource<out Result<NeedUploadChunkInfo>> {
        val vo= NeedUploadChunksVo()
        vo.chunkHashes=it.fileHashList
        vo.groupSign=it.groupSign
        vo.path=it.path
        vo.pathType=it.pathType
        // teamId stays empty unless the upload is a group share.
        vo.teamId=""
        vo.fileName=file.name
        if(argsInfo.isGroupShare){
            vo.teamId=argsInfo.groupId
            // groupId is also written onto the FileInfo, so later users of that object see the
            // group.
            it.groupId=argsInfo.groupId
        }
        val md5= AlgorithmUtils.MD5.getMd5(file)
        val uniqueId= argsInfo.toUniqueId(file.name,md5,modifiedTime)
        // The record is saved before the network call, so it is present even when that call fails.
        TransmissionDao.createOrUpdate(2, 3,it,"",file.path,uniqueId,file.length())
        MLog.d("create upload:${Gson().toJson(vo)}")
        return LenovoClient.client.needUploadChunks(vo)
    }

}
