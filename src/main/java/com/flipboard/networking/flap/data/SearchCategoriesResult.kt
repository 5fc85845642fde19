/*
 * Serializable record of an optional stream, code and time; missing keys decode as null.
 */
package com.flipboard.networking.flap.data

import kotlinx.serialization.Serializable

@Serializable
data class SearchCategoriesResult(
    val stream: List<SearchResultCategory>? = null,
    val code: Int? = null,
    val time: Long? = null,
)
