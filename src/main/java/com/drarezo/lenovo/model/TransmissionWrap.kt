package com.drarezo.lenovo.model

/**
 * A row of the transfer list as the adapter shows it: viewType 1 top (capacity), 2 done header,
 * 3 running header, 4 running item, 5 done item; title and count for the headers.
 */
class TransmissionWrap(var info: TransmissionInfo, var viewType: Int, var title: String, var count: Int) {
    val fileInfo: FileInfo?
        get() = info.file
}
