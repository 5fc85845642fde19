/*
 * Generic serializable wrapper with a required results list; decoding fails when the key is
 * missing.
 */
package com.flipboard.networking.flap.data

import kotlinx.serialization.Serializable

@Serializable
data class ResultList<T>(
    val results: List<T>,
)
