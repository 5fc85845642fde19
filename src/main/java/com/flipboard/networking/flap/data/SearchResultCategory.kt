/*
 * Serializable model of one titled search-result category and its items; every field defaults to
 * null when absent.
 */
package com.flipboard.networking.flap.data

import kotlinx.serialization.Serializable

@Serializable
data class SearchResultCategory(
    var categoryTitle: String? = null,
    var category: String? = null,
    var searchResultItems: List<SearchItemResult>? = null,
    var moreResult: String? = null
)
