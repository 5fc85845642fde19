/*
 * Holds up to three hashed email values, trimmed when built, and compares them by value. isValid
 * checks every non-empty value against its HashType and names all the failures in one error
 * message.
 */
package com.liveramp.ats.model

import unnamed.ValidationError

class LRHashedEmailIdentifier(
    sha256: String? = "",
    sha1: String? = "",
    md5: String? = "") : LRIdentifierData() {
    var sha256: String? = ""
    var sha1: String? = ""
    var md5: String? = ""

    /**
     * Trimming here means stray whitespace affects neither equality nor validation; a null
     * argument stays null and replaces the property's empty default.
     */
    init {
        this.sha256 = sha256?.trim()
        this.sha1 = sha1?.trim()
        this.md5 = md5?.trim()
    }

    constructor(sha256: String) : this(sha256, "", "")

    override fun equals(other: Any?): Boolean {
        if (other is LRHashedEmailIdentifier) {
            return sha1 == other.sha1 && sha256 == other.sha256 && md5 == other.md5
        }

        return false
    }

    override fun hashCode(): Int {
        var result = sha1?.hashCode() ?: 0
        result = 31 * result + (sha256?.hashCode() ?: 0)
        result = 31 * result + (md5?.hashCode() ?: 0)
        return result
    }

    override fun isValid(): IdentifierValidation {
        // mutableMapOf keeps insertion order, so failures are always reported as SHA1, then
        // SHA256, then MD5.
        val validationResult: MutableMap<HashType, String?> = mutableMapOf(
            HashType.SHA1 to sha1,
            HashType.SHA256 to sha256,
            HashType.MD5 to md5,
        )

        // Returns early when every value is null or empty, so HashType.isValid only ever receives
        // non-empty strings.
        if (validationResult.values.none { !it.isNullOrEmpty() }) {
            return IdentifierValidation(isValid = false,
                error = ValidationError("All Hash value(s) are empty or null"))
        }

        val errorList = validationResult.filter {
            if (!it.value.isNullOrEmpty()) {
                !it.key.isValid(it.value!!)
            } else {
                false
            }
        }.map {
            "${it.key.title} (${it.value})"
        }
        if (errorList.isEmpty()) {
            return IdentifierValidation(isValid = true, error = null)
        }
        var errors = ""
        // Two failures read "A & B" and three read "A, B and C", where each item is a title
        // followed by its value in parentheses.
        errors = if (errorList.size <= 2) {
            errorList.joinToString(" & ")
        } else {
            errorList.dropLast(1).joinToString(", ") + " and " + errorList.last()
        }
        return IdentifierValidation(isValid = false,
            error = ValidationError("Invalid $errors hash values."))
    }
}
