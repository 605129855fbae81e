/*
 * Uploads a whole local file in one multipart request and records it as a transmission. It hashes
 * the file and builds an identifier from that hash. It then creates a FileInfo and a transmission
 * row, and attaches JSON metadata shaped for either a group share or a personal upload. The
 * request goes through LenovoClient with an UploadListener watching the FileInfo. The result
 * arrives later on the main thread: a success updates the stored file record and marks the
 * transmission succeeded, and any failure goes to UploadErrorHandler. The function returns as soon
 * as the subscription is made, not when the upload ends.
 */
package com.drarezo.lenovo.utils

import app.activity.ActivityStack
import app.events.im.group.provider.GroupManagerProvider
import com.google.gson.Gson
import com.drarezo.http.result.Result
import com.drarezo.im.api.type.DataFetchType
import com.drarezo.lenovo.database.FileDao
import com.drarezo.lenovo.database.TransmissionDao
import com.drarezo.lenovo.http.AddShareFileExtVo
import com.drarezo.lenovo.http.LenovoClient
import com.drarezo.lenovo.http.UploadFile2PersonalVo
import com.drarezo.lenovo.model.FileInfo
import com.drarezo.lenovo.model.PluginUploadArgsInfo
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.AlgorithmUtils
import com.drarezo.util.FileUtils
import com.drarezo.util.ToastUtils
import com.branoro.connect.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

internal suspend fun uploadFileCoroutine(file: File, argsInfo: PluginUploadArgsInfo) {
    val md5 = AlgorithmUtils.MD5.getMd5(file)
    val lastUpdateTime: String = System.currentTimeMillis().toString()
    // The identifier is derived from the file name, its MD5 and the current time in milliseconds,
    // together with the plugin arguments.
    val identifier: String = argsInfo.toUniqueId(file.name, md5, lastUpdateTime)
    TransmissionDao.queryByIdentifier(identifier)

    // The arguments are positional. The path is "/" plus the file name, and the path type is
    // "self" when isSelf is true and "ent" otherwise.
    val original = FileInfo(
        0L,
        null, null, null, null, null, null, null, null, null, null, null,
        lastUpdateTime,
        argsInfo.neid,
        argsInfo.nsid,
        "/" + file.name,
        if (argsInfo.isSelf) "self" else "ent",
        "rev",
        LenovoFileUtils.getFileSizeStr(file.length()),
        true,
        null,
        null,
        argsInfo.uType,
        null
    )
    original.uid = MucSdk.uid()

    // The toast appears only when there is a top activity; otherwise it is skipped.
    ActivityStack.getTopActivity()?.let {
        ToastUtils.showShort(it, R.string.sd_share_list_download)
    }

    // The returned transmission record is the one later passed to uploadSuccess and to
    // UploadErrorHandler. It stores the local path, the identifier and the byte length.
    val info1 = TransmissionDao.createOrUpdate(
        2,
        3,
        original,
        "",
        file.path,
        identifier,
        file.length()
    )
    // The whole file becomes a single request body, so this path sends no blocks.
    val part = RequestBody.create(
        MediaType.parse("multipart/form-data; charset=utf-8"),
        file
    )
    val filePart: MultipartBody.Part = MultipartBody.Part.createFormData(
        "file",
        file.name,
        part
    )
    // The metadata part is JSON whose shape depends on isGroupShare. Group shares carry team and
    // account details, while personal uploads carry only the name, type, path and path type.
    val metaBody = if (argsInfo.isGroupShare) {
        val shareFileExtVo = AddShareFileExtVo()
        shareFileExtVo.fapp = MucSdk.appKey()
        val userInfo = MucSdk.curUserInfo()
        val nick = userInfo.name
        shareFileExtVo.fname = nick
        shareFileExtVo.from = MucSdk.uid()
        shareFileExtVo.id = argsInfo.groupId

        val shareFile = AddShareFileExtVo.ShareFileExtVo()
        shareFile.fileName = file.name
        shareFile.fileSize = "" + file.length()
        shareFile.fileType = FileUtils.getFileExtension(file.name)
        shareFile.accountApp = MucSdk.appKey()
        shareFile.account = MucSdk.uid()
        shareFile.accountName = shareFileExtVo.fname
        // Without a target path, the result is "/" plus the name. Otherwise the name is appended
        // directly, so "/docs/" with "a.txt" gives "/docs/a.txt". The target path therefore needs
        // its own trailing slash.
        shareFile.toPath = if (argsInfo.targetPath.isNullOrBlank()) "/" + file.name else argsInfo.targetPath + file.name
        shareFile.teamId = argsInfo.groupId
        val groupManager = GroupManagerProvider.getGroupManager()
        // A missing groupId is looked up as an empty string in local data. If no team is found,
        // teamName stays null.
        val group = groupManager.getTeam(argsInfo.groupId ?: "", DataFetchType.LOCAL)
        shareFile.teamName = group?.name
        shareFileExtVo.teamShareFile = shareFile
        RequestBody.create(MediaType.parse("multipart/form-data"), Gson().toJson(shareFileExtVo))
    } else {
        val uploadFile2PersonalVo = UploadFile2PersonalVo()
        uploadFile2PersonalVo.fileName = file.name
        uploadFile2PersonalVo.fileType = FileUtils.getFileExtension(file.name)
        uploadFile2PersonalVo.path = "/" + file.name
        if (argsInfo.isSelf) {
            uploadFile2PersonalVo.pathType = "self"
        } else {
            uploadFile2PersonalVo.pathType = "ent"
        }
        RequestBody.create(
            MediaType.parse("multipart/form-data"),
            Gson().toJson(uploadFile2PersonalVo)
        )
    }
    val listener = UploadListener(original)
    // The endpoint follows the same isGroupShare choice as the metadata, so the two parts always
    // match.
    val uploadObservable: Observable<Result<Any>> = if (argsInfo.isGroupShare) {
        LenovoClient.uploadClient(listener).uploadTeamFile(
            filePart,
            metaBody
        )
    } else {
        LenovoClient.uploadClient(listener).uploadLocalFile(
            filePart,
            metaBody
        )
    }
    // The request runs on the IO scheduler, and its result is handled on the Android main thread.
    uploadObservable
        .subscribeOn(Schedulers.io())
        .doOnSubscribe {
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ data ->
            if (data.isSuccess) {
                val gson = Gson()
                // The untyped response data is turned into JSON and parsed back, which converts it
                // into a FileInfo.
                val original1 = gson.fromJson(gson.toJson(data.data), FileInfo::class.java)
                if (original1 != null) {
                    // The stored record is looked up by the neid and nsid sent in the request. Its
                    // fields, including those ids, are then overwritten with the server's values.
                    // If no record exists, nothing is saved, but the transmission is still marked
                    // successful.
                    val file = FileDao.getFile(argsInfo.neid ?: "", argsInfo.nsid ?: "")
                    if (file != null) {
                        file.errcode = original1.errcode
                        file.neid = original1.neid
                        file.creator = original1.creator
                        file.rev = original1.rev
                        file.updatorUid = original1.updatorUid
                        file.errmsg = original1.errmsg
                        file.dir = original1.dir
                        file.pathType = original1.pathType
                        file.path = original1.path
                        file.creatorUid = original1.creatorUid
                        file.nsid = original1.nsid
                        file.size = original1.size
                        file.modified = original1.modified
                        file.updator = original1.updator
                        file.desc = original1.desc
                        FileDao.dao().createOrUpdate(file)
                    }
                }
                TransmissionHelper.uploadSuccess(info1)
            }
            // A result that is not successful is logged and then thrown, so that UploadErrorHandler
            // records the failure.
            MLog.i(Gson().toJson(data))
            if (!data.isSuccess) {
                throw IllegalStateException(Gson().toJson(data))
            }
        }, UploadErrorHandler(info1))


}
