/*
 * Base class for responses that maps the server's success flag, code, message, time and error
 * fields from their lowercase JSON keys. Every field is mutable and defaults to false, 0 or null.
 */
package com.flipboard.networking.flap.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
open class FlapResult {
    @SerialName("success") var success: Boolean = false
    @SerialName("code") var code: Int = 0
    @SerialName("message") var message: String? = null
    @SerialName("time") var time: Long = 0
    @SerialName("errorcode") var errorCode: Int = 0
    @SerialName("errormessage") var errorMessage: String? = null
    @SerialName("displaymessage") var displayMessage: String? = null
}
