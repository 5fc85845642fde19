/*
 * Turns a deserialized filter tree into a BoardFilter, recursing through nested expressions. A
 * node whose type does not match a BoardFilterType name yields null and a debug log.
 */
package com.flipboard.networking.flap.response

import android.util.Log
import kotlinx.serialization.Serializable
import unnamed.BoardFilter
import unnamed.BoardFilterFunction
import unnamed.BoardFilterType
import unnamed.Logger

@Serializable
data class BoardFilterResponse(
    val type: String? = null,
    val expressions: List<BoardFilterResponse>? = null,
    val function: String? = null,
    val arguments: List<String>? = null
) {
    fun toFilter(): BoardFilter? {
        // Matching is exact and case-sensitive, so "and" will not match an entry named AND.
        val type = type?.takeUnless { it.isBlank() }?.let { value ->
            BoardFilterType.entries.firstOrNull { it.name == value }
        } ?: return null.also {
            val error = IllegalArgumentException()
            if (Logger.main.enabled) {
                Log.d(Logger.main.tag, "invalid type: ${this.type}", error)
            }
        }

        return BoardFilter(
            type = type,
            expressions = expressions?.mapNotNull { it.toFilter() },
            function = function?.takeUnless { it.isBlank() }?.let { value ->
                BoardFilterFunction.entries.firstOrNull { it.name == value }
            },
            arguments = arguments
        )
    }
}
