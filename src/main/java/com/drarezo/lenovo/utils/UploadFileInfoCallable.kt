/*
 * Builds the FileInfo for an upload from the plugin arguments and the local file. The info
 * includes the file's chunk list, its size as text, the current user id and its raw byte length.
 */
package com.drarezo.lenovo.utils

import com.drarezo.lenovo.model.FileInfo
import com.drarezo.lenovo.model.PluginUploadArgsInfo
import com.drarezo.muc.api.MucSdk
import java.io.File
import java.util.concurrent.Callable

class UploadFileInfoCallable(private val argsInfo: PluginUploadArgsInfo,
                             private val modifiedTime:String,
                             private val file:File) :Callable<FileInfo> {
    override fun call(): FileInfo {
        // A null target path becomes "/", and a trailing slash is added, so "docs" becomes
        // "docs/".
        var path= argsInfo.targetPath?:"/"
        if(!path.endsWith("/")){
            path+="/"
        }
        // Arguments are positional; isGroupShare goes in as the string "true" or "false", and
        // isSelf picks "self" or "ent".
        val info= FileInfo(
            0,null,null,null,null,null,null,null,null, argsInfo.isGroupShare.toString(),
            null,null,modifiedTime, argsInfo.neid, argsInfo.nsid,path, if(argsInfo.isSelf) "self" else "ent",
            "rev", LenovoFileUtils.getFileSizeStr(file.length()),true,null,
            null,argsInfo.uType,null,LenovoFileUtils.chunkFile(file),file.path,
            null,0,file.name, 201326592,null)
        info.uid= MucSdk.uid()
        // fileSize holds the raw byte count next to the formatted size string given above.
        info.fileSize=file.length()
        return info
    }

}
