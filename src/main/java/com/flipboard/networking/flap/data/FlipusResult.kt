/*
 * Typed flus result plus untyped flip JSON; each stays null when absent.
 */
package com.flipboard.networking.flap.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
class FlipusResult  {
    var flus: FlusResult? = null
    var flip: JsonObject? = null
}
