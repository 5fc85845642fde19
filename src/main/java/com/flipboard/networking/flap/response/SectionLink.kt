/*
 * Serializable description of a linked section that maps the JSON keys remoteid, imageURL, private
 * and userID onto Kotlin-style property names.
 */
package com.flipboard.networking.flap.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a key missing from the payload decodes to null, or to false for
 * isPrivate and inReplyToAuthor.
 */
@Serializable
class SectionLink constructor(
        @SerialName("remoteid")
        val remoteId : String? = null,
        val feedType : String? = null,
        val type : String? = null,
        val service : String? = null,
        val title : String? = null,
        val description : String? = null,
        val image : Image? = null,
        @SerialName("imageURL")
        val imageUrl : String? = null,
        @SerialName("private")
        val isPrivate : Boolean = false,
        @SerialName("userID")
        val userId : String? = null,
        val username : String? = null,
        val inReplyToAuthor : Boolean = false,
        val referringText : String? = null,
        val referringTextLoc : List<Int>? = null
)
