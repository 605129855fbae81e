/*
 * Supplies the download size. It asks the server when the stored totalBytes is zero or less;
 * otherwise it wraps the known size in a Result with code 0, so both paths emit the same type.
 */
package com.drarezo.lenovo.utils

import com.drarezo.http.result.Result
import com.drarezo.lenovo.http.LenovoClient
import com.drarezo.lenovo.model.TransmissionInfo
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class DownloadFileSizeFunction(private val transmissionInfo: TransmissionInfo) :Function<TransmissionInfo,ObservableSource<out Result<Double>>>{
    override fun apply(it: TransmissionInfo): ObservableSource<out Result<Double>> {
        // The check reads the info given to the constructor, but the request uses the emitted
        // info's file. neid, nsid and groupSign must be non-null, or !! throws.
        if(transmissionInfo.totalBytes<=0L){
            return LenovoClient.client.getDownloadFileSize(it.file!!.neid!!,it.file!!.nsid!!,it.file!!.groupSign!!.toString())
        }
        else{
            // size already known: answer with a local successful result
            val result= Result<Double>()
            result.code=0
            result.msg=""
            result.data= transmissionInfo.totalBytes.toDouble()
            return Observable.just(result)
        }

    }

}
