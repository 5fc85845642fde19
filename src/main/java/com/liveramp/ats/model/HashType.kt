/*
 * Names three hash kinds, each validating strings as fixed-length hexadecimal.
 */
package com.liveramp.ats.model

import java.util.regex.Pattern

enum class HashType(val title: String, private val regex: String) {
    SHA1(title = "SHA-1", regex =  "^[a-fA-F0-9]{40}$"),
    SHA256(title = "SHA-256", regex = "^[a-fA-F0-9]{64}$"),
    MD5(title = "MD5", regex = "^[a-fA-F0-9]{32}$");

    fun isValid(hash: String): Boolean {
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(hash)
        // matches() needs the whole string to fit, so 40 hex characters pass SHA1 only.
        return matcher.matches()
    }
}
