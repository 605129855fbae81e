/*
 * Holds the latest server configs as a LiveData map from entry code to JSON object, replaced whole
 * on each update.
 */
package com.drarezo.sysconfig

import androidx.lifecycle.LiveData
import com.google.gson.JsonObject
import java.util.HashMap

class SysConfigLiveData(value: Map<String, JsonObject>) : LiveData<Map<String, JsonObject>>(value) {
    /**
     * 获取配置项value的某个key的值
     * @param code 配置项code
     * @param key
     */
     fun getConfigValue(code: String,key:String):String?{
         // Null when the code or key is absent; asString throws on non-primitive values.
         return value?.get(code)?.get(key)?.asString
     }

    /**
     * A null list keeps the current value; non-object entries are dropped, a repeated code keeps
     * its last object, and setValue requires the main thread.
     */
    fun setServerConfigs(list:List<ServerInfoResult>?){
        kotlin.runCatching {
            list?.also { data->
                HashMap<String,JsonObject>().apply {
                    data.forEach {item->
                        val resultValue = item?.value
                        if (resultValue == null || resultValue.isJsonNull) {
                            return@forEach
                        }
                        if (resultValue.isJsonObject) {
                            put(item.code,item.value.asJsonObject)
                        }
                    }
                }.also {
                    value = it
                }
            }
        }
    }


}
