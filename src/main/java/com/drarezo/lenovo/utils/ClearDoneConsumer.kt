/*
 * Deletes finished transmissions in bulk. For each wrap with status 1 it collects the file id and
 * the transmission id, and for transType 1 it also removes the local folder. It then deletes both
 * id lists through their DAOs in two calls.
 */
package com.drarezo.lenovo.utils

import com.drarezo.lenovo.database.FileDao
import com.drarezo.lenovo.database.TransmissionDao
import com.drarezo.lenovo.model.TransmissionWrap
import com.drarezo.util.FileUtils
import io.reactivex.functions.Consumer

class ClearDoneConsumer(private val wraps:List<TransmissionWrap>) :Consumer<List<TransmissionWrap>>{
    /**
     * The emitted list is not read; the entries come from the wraps passed to the constructor.
     */
    override fun accept(it: List<TransmissionWrap>?) {
        val filesId=ArrayList<Long>()
        val transIds=ArrayList<Long>()
        // runCatching stops one failing entry, such as a failed folder delete, from halting the
        // loop, and ids added before the failure are still deleted.
        wraps.forEach {wrap->
            kotlin.runCatching {
                // only entries with status 1 are cleared
                if(wrap.info.status==1){
                    // A missing file id or transmission id is added as 0, so the delete lists can
                    // contain 0.
                    filesId.add(wrap.info.file?.id?:0L)
                    transIds.add(wrap.info.id?:0)
                    if(wrap.info.transType==1){
                        val path= LenovoFileUtils.getFilePath(wrap)
                        FileUtils.deleteFile(path.parentFile)
                    }
                }
            }
        }
        FileDao.dao().deleteIds(filesId)
        TransmissionDao.dao().deleteIds(transIds)
    }

}
