// Stand-in for the consent library's instant type (the library is not served): a point in time in UTC.
package com.sourcepoint.mobile_core.utils

import kotlin.time.Duration

class Instant(private val instant: java.time.Instant) {
    fun plus(duration: Duration): Instant = Instant(instant.plusMillis(duration.inWholeMilliseconds))

    override fun toString(): String = instant.toString()

    companion object {
        fun parse(text: String): Instant = Instant(java.time.Instant.parse(text))
    }
}
