/*
 * Serializable record of an optional score, section and title, each defaulting to null.
 */
package com.flipboard.networking.flap.data

import kotlinx.serialization.Serializable

@Serializable
data class RecommendedFilterItem(
    val score: Double? = null,
    val section: String? = null,
    val title: String? = null,
)
