/*
 * Result of an identifier check: a flag plus an optional error.
 */
package com.liveramp.ats.model

import unnamed.ValidationError

data class IdentifierValidation(
    val isValid: Boolean,
    val error: ValidationError?
)
