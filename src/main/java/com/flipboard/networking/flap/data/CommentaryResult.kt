/*
 * Serializable FlapResult holding commentary items; the list is null when absent.
 */
package com.flipboard.networking.flap.data

import kotlinx.serialization.Serializable

@Serializable
data class CommentaryResult(
    val items: List<CommentaryResultItem>? = null,
) : FlapResult()
