/*
 * FlapResult subtype whose only payload is one nullable string, defaulting to null when absent.
 */
package com.flipboard.networking.flap.data

import kotlinx.serialization.Serializable

@Serializable
data class StringFlapResult(
    val result: String? = null,
) : FlapResult()
