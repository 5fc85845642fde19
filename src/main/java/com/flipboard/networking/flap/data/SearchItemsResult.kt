/*
 * Wraps search hits with a code and time; absent keys decode as null.
 */
package com.flipboard.networking.flap.data

import kotlinx.serialization.Serializable

@Serializable
data class SearchItemsResult (
    val stream : List<SearchItemResult>? = null,
    val code : Int? = null,
    val time : Long? = null
)
