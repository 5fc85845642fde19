/*
 * Serializable wrapper whose results list becomes empty, not null, when the key is missing.
 */
package com.flipboard.networking.flap.data

import kotlinx.serialization.Serializable

@Serializable
data class RecommendedFiltersResult(
    val results: List<RecommendedFilterItem>? = listOf(),
)
