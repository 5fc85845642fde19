/*
 * Decodes one envelope entry from JSON.
 */
package com.liveramp.ats.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only err may be omitted; other keys must appear, possibly null.
 */
@Serializable
data class EnvelopeResponseModel(
    val type: Int?,
    val source: String?,
    val value: String?,
    @SerialName("err") val error: String? = null
)
