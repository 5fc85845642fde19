/*
 * Serializable record of one log entry, with every field nullable.
 */
package com.liveramp.ats.model

import kotlinx.serialization.Serializable

@Serializable
internal data class LogInfo(
    val message: String?,
    val level: String?,
    val source: String?,
    val function: String?,
    val line: Int?,
    val date: Double?)
