/*
 * Wraps a decoded ResultList of T together with the status fields inherited from FlapResult.
 */
package com.flipboard.networking.flap.data

import kotlinx.serialization.Serializable

@Serializable
class FlapListResponse<T>(val result: ResultList<T>) : FlapResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlapListResponse<*>) return false

        if (result != other.result) return false

        return true
    }

    /**
     * Hashes only result.results. Neither equals nor hashCode looks at the inherited status
     * fields.
     */
    override fun hashCode(): Int {
        return result.results.hashCode()
    }

    override fun toString(): String {
        return "FlapListResponse(result=$result)"
    }
}
