/*
 * Decodes a date string stored under the "$date" key, and defaults to empty.
 */
package com.flipboard.networking.flap.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FlipDate {
    @SerialName("\$date") var date: String? = ""
}
