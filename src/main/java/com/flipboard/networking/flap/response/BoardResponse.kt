/*
 * Decoded board results as a FlapResult; a missing results key decodes to an empty list, not null.
 */
package com.flipboard.networking.flap.response

import com.flipboard.networking.flap.data.FlapResult
import kotlinx.serialization.Serializable

@Serializable
data class BoardResponse(
    val results: List<BoardInfoResponse> = emptyList(),
) : FlapResult() {
}
