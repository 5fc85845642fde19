/*
 * Serializable class with no properties, so each instance carries no data from the payload.
 */
package com.flipboard.networking.flap.response

import kotlinx.serialization.Serializable

@Serializable
class ErrorResponse (
) {
}
