package com.drarezo.imfile.api

import com.drarezo.imfile.api.model.IMFileTask
import com.drarezo.imfile.api.request.IMFileRequest

/** Posted on RxBus for each step of a file-channel transfer. */
class IMFileEvent(val request: IMFileRequest, val state: STATE, val imFileTask: IMFileTask) {
    enum class STATE { PRE, PROCESS, DONE, ERROR }
}
