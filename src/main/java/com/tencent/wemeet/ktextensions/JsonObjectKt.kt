/*
 * Exposes a JSONObject as iterable key/value pairs and copies it into a shallow HashMap.
 */
package com.tencent.wemeet.ktextensions

import org.json.JSONObject

fun JSONObject.entries() = run { // become iterable
    object : Iterable<Pair<String, Any>> {
        override fun iterator(): Iterator<Pair<String, Any>> {
            // A new JsonIterator per call lets the Iterable be traversed more than once.
            return JsonIterator(this@entries)
        }
    }
}

fun JSONObject.toMap(): Map<String, Any> = run {
    val map = HashMap<String, Any>()
    for ((key, value) in entries()) {
        map[key] = value
    }
    map
}
