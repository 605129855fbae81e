package com.drarezo.lenovo.utils

import com.drarezo.lenovo.database.TransmissionDao
import com.drarezo.lenovo.model.FileInfo

/** Progress of a whole-file upload: stored on the transfer row and shown in the list. */
class UploadListener(private val file: FileInfo) : (Long, Long) -> Unit {
    override fun invoke(current: Long, total: Long) {
        TransmissionDao.updateProgress(file.id, current, total)
        TransmissionHelper.updateProgress(file.id, current, total)
    }
}
