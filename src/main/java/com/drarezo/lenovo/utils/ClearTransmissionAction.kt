/*
 * Removes a single transmission. For transType 1 it deletes the local folder, then removes the
 * file row and the transmission row. It disposes and unregisters any download task stored under
 * the identifier and posts TransDeleteEvent with the wrap.
 */
package com.drarezo.lenovo.utils

import com.drarezo.lenovo.database.FileDao
import com.drarezo.lenovo.database.TransmissionDao
import com.drarezo.lenovo.event.TransDeleteEvent
import com.drarezo.lenovo.model.TransmissionWrap
import com.drarezo.util.FileUtils
import io.reactivex.functions.Action
import org.greenrobot.eventbus.EventBus

class ClearTransmissionAction(private  val wrap:TransmissionWrap):Action{
    override fun run() {
        // transType 1: the local copy of the file is removed as well
        if(wrap.info.transType==1){
            val path= LenovoFileUtils.getFilePath(wrap)
            // The whole parent directory of the file is deleted, not just the file.
            FileUtils.deleteFile(path.parentFile)
        }
        FileDao.dao().delete(wrap.info.file)
        TransmissionDao.dao().delete(wrap.info)
        val downloadTask=TransmissionHelper.downloadTaskMap[wrap.info.identifier]
        // The lookup gives null when no task is stored for this identifier, and then nothing is
        // disposed.
        downloadTask?.dispose()
        TransmissionHelper.downloadTaskMap?.remove(wrap.info.identifier)
        EventBus.getDefault().post(TransDeleteEvent(wrap))
    }

}
