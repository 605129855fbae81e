/*
 * Iterates a JSONObject's keys, pairing each key with its value from get, which is JSONObject.NULL
 * for JSON nulls.
 */
package com.tencent.wemeet.ktextensions

import org.json.JSONObject

class JsonIterator(private val jsonObject: JSONObject) : Iterator<Pair<String, Any>> {

    private val keys = jsonObject.keys()

    /**
     * Counts the entries returned so far; used only in the exhaustion message.
     */
    var current = 0

    override fun hasNext(): Boolean {
        return keys.hasNext()
    }

    override fun next(): Pair<String, Any> {
        if (hasNext()) {
            current++
            val key = keys.next()
            return Pair(key, jsonObject.get(key))
        } else {
            throw NoSuchElementException("current index is $current beyond length ${jsonObject.length()}")
        }
    }

}
