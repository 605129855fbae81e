/*
 * Glide resource decoder that reads an InputStream fully as UTF-8 text and parses it as JSON into
 * a ServiceInfo, wrapped in a SimpleResource. handles accepts every stream, and width, height and
 * options play no part in decoding.
 */
package com.branoro.glide.decoder

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.google.gson.Gson
import com.branoro.serviceno.info.ServiceInfo
import java.io.InputStream
import org.apache.commons.io.IOUtils

class StreamSnDecoder: ResourceDecoder<InputStream,ServiceInfo> {

    override fun handles(source: InputStream, options: Options): Boolean {
        return true
    }

    override fun decode(
        source: InputStream,
        width: Int,
        height: Int,
        options: Options
    ): Resource<ServiceInfo>? {
       return try{
           val sourceStr = IOUtils.toString(source, "UTF-8")
           SimpleResource(Gson().fromJson(sourceStr, ServiceInfo::class.java))
       }catch (e: Throwable){
           null
       }
    }

}
