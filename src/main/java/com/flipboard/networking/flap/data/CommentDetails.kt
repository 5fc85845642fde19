/*
 * Serializable holder for a comment's details; every field is nullable and defaults to null, so
 * missing JSON keys decode without failing.
 */
package com.flipboard.networking.flap.data

import kotlinx.serialization.Serializable

@Serializable
data class CommentDetails(
    val strippedTitle: String? = null,
    val plainText: String? = null,
    val sourceMagazineURL: String? = null,
    val title: String? = null,
    val id: String? = null,
    val authorUsername: String? = null,
    val hostDisplayName: String? = null,
    val message: String? = null,
    val imageURL: String? = null,
)
