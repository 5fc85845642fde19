/*
 * Serializable logging settings, where absent fields decode to their defaults.
 */
package com.liveramp.ats.model

import kotlinx.serialization.Serializable

@Serializable
data class AdvancedLogging(
    val port: Int? = 0,
    val url: String? = "",
    val isEnabled: Boolean? = false
)
