/*
 * Wraps data as a JSONObject and derives an MD5 hex string from its JSON text; if the map cannot
 * be converted, eCSTObject is left null and the failure is logged.
 */
package com.liveramp.ats.model

import org.json.JSONException
import org.json.JSONObject
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import unnamed.AppLogger

class LReCSTData {
    var eCSTObject: JSONObject?

    constructor(data: Map<String, Any?>) {
        eCSTObject = try {
            mapToOrderedJSONObject(data)
        } catch (e: Exception) {
            AppLogger.logSevere(this,"eCSTObject creation failed. ${e.localizedMessage}")
            null
        }
    }

    constructor(data: JSONObject) {
        eCSTObject = data
    }

    @Throws(JSONException::class)
    private fun mapToOrderedJSONObject(map: Map<String, Any?>): JSONObject {
        return JSONObject().apply {
            // Keys are inserted in sorted order so the same map always builds its object the same
            // way.
            map.keys.sorted().forEach { key ->
                put(key, map[key])
            }
        }
    }

    /**
     * Each byte becomes two lowercase hex digits, giving 32 characters; a null eCSTObject hashes
     * the text "null".
     */
    @Throws(NoSuchAlgorithmException::class)
    fun getHashedValue() = MessageDigest.getInstance("MD5")
        .digest(eCSTObject.toString().trim().toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it) }
}
