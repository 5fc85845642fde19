/*
 * Serializable pair of nullable version and model strings describing a device.
 */
package com.liveramp.ats.model

import kotlinx.serialization.Serializable

@Serializable
data class DeviceInfo(
    val version: String?,
    val model: String?
)
