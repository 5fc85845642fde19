/*
 * Single serializable image link; a missing url key leaves an empty string.
 */
package com.flipboard.networking.flap.data

import kotlinx.serialization.Serializable

@Serializable
class FlusImage {
    var url:String? = ""
}
