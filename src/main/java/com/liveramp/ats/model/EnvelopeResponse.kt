/*
 * Serializable wrapper holding a list of envelope response models.
 */
package com.liveramp.ats.model

import kotlinx.serialization.Serializable

@Serializable
data class EnvelopeResponse(
    val envelopes: List<EnvelopeResponseModel>
)
