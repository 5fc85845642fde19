/*
 * Identifier built from an envelope string; equality, hashing and validity depend only on that
 * string.
 */
package com.liveramp.ats.model

import unnamed.ValidationError

class LREnvelopeIdentifier(var envelope:String): LRIdentifierData() {

    override fun equals(other: Any?): Boolean {
        return other is LREnvelopeIdentifier
                &&this.envelope==other.envelope
    }

    /**
     * Hashes the envelope alone, consistent with equals.
     */
    override fun hashCode(): Int = envelope.hashCode()

    override fun isValid(): IdentifierValidation {
        // A whitespace-only envelope such as "  " trims to empty and fails with an error.
        return if(this.envelope.trim().isEmpty())
            IdentifierValidation(
                isValid = false,
                error = ValidationError("Unable to get the envelope for identifier. Identifier is not valid.")
            )
        else
            IdentifierValidation(isValid = true, error = null)
    }


}
