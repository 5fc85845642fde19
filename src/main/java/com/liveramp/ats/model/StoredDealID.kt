/*
 * Serializable deal ID paired with a version; both fields are nullable.
 */
package com.liveramp.ats.model

import kotlinx.serialization.Serializable

@Serializable
internal data class StoredDealID(
    val dealID: String?,
    val version: Int?
)
