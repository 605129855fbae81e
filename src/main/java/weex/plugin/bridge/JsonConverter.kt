package weex.plugin.bridge

/** Weex hands module arguments as fastjson values; the plugin fragments take org.json ones. */
object JsonConverter {
    @JvmStatic
    fun convertArray(array: com.alibaba.fastjson.JSONArray): org.json.JSONArray =
        org.json.JSONArray(array.toJSONString())

    @JvmStatic
    fun convertObject(obj: com.alibaba.fastjson.JSONObject): org.json.JSONObject =
        org.json.JSONObject(obj.toJSONString())
}
