/*
 * Holds one serializable magazine record; isPrivate starts as a case-insensitive check of
 * magazineVisibility against "private".
 */
package com.flipboard.data.models

import kotlinx.serialization.Serializable

/**
 * Every constructor field has a default, so a missing key decodes to it; visibility "Private" or
 * "PRIVATE" makes isPrivate true.
 */
@Serializable
data class Magazine(
    val title: String = "",
    val remoteid: String = "",
    val service: String = "",
    val magazineTarget: String = "",
    val description: String = "",
    val imageURL: String? = null,
    val magazineDateCreated: Long = 0,
    val magazineDateLastPosted: Long = 0,
    val magazineVisibility: String = "",
    val magazineCategory: String? = null,
    val magazineIsDefault: Boolean = false,
    val magazineUserId: String = "",
    val exchange: Boolean = false
) {
    // Serialized, but kept out of equals/hashCode/toString
    val isPrivate: Boolean = magazineVisibility.equals("private", ignoreCase = true)
}
