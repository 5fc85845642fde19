/*
 * Serializable size variants of one image; any size absent from the input stays null.
 */
package com.flipboard.networking.flap.data

import kotlinx.serialization.Serializable

@Serializable
class FlusImages {
    var original: FlusImage? = null
    var xlarge: FlusImage? = null
    var large: FlusImage? = null
    var medium: FlusImage? = null
    var small: FlusImage? = null
}
