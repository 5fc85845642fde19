/*
 * Serializable FlapResult reporting a comment post's action and id, both optional.
 */
package com.flipboard.networking.flap.data

import kotlinx.serialization.Serializable

@Serializable
data class CommentPostResult(
    val action: String? = null,
    val id: String? = null,
) : FlapResult()
