/*
 * Static string helpers that mostly cast to java.lang.String and delegate to it. They cover
 * replacement, prefix, suffix and region comparison, equality, char and byte decoding, and
 * repetition. The ignoreCase variants of startsWith go through regionMatches, which picks the
 * case-sensitive or case-insensitive Java overload. replace and repeat build results in a
 * StringBuilder presized from the inputs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

object StringPredicates {
    @JvmStatic
    fun replaceChar(string: String, oldChar: Char, newChar: Char): String =
        (string as java.lang.String).replace(oldChar, newChar)

    @JvmStatic
    fun replace(string: String, oldValue: String, newValue: String): String {
        // The search is case-sensitive; with no occurrence the original string is returned as is.
        var occurrenceIndex = string.indexOf(oldValue, 0, false)
        if (occurrenceIndex < 0) {
            return string
        }
        val oldValueLength = oldValue.length
        // An empty oldValue still moves the search forward by one character
        val searchStep = if (oldValueLength >= 1) oldValueLength else 1
        // Sized for a single replacement; further matches make the builder grow. Since oldValue
        // was found, the hint can only go negative through Int overflow, which is reported as
        // OutOfMemoryError.
        val newLengthHint = string.length - oldValueLength + newValue.length
        if (newLengthHint < 0) {
            throw OutOfMemoryError()
        }
        val builder = StringBuilder(newLengthHint)
        var i = 0
        do {
            // E.g. replace("aXbXc", "X", "-") appends "a-", then finds index 3 and appends "b-",
            // and finds nothing further, leaving "c" for the tail: "a-b-c".
            builder.append(string, i, occurrenceIndex).append(newValue)
            i = occurrenceIndex + oldValueLength
            // An empty oldValue also matches at string.length. This break stops there, so
            // replace("ab", "", "-") yields "-a-b-".
            if (occurrenceIndex >= string.length) break
            occurrenceIndex = string.indexOf(oldValue, occurrenceIndex + searchStep, false)
        } while (occurrenceIndex > 0)
        return builder.append(string, i, string.length).toString()
    }

    @JvmStatic
    fun replaceFirst(string: String, oldValue: String, newValue: String): String {
        val index = string.indexOf(oldValue, 0, false)
        if (index < 0) {
            return string
        }
        // Only the first occurrence is swapped, e.g. ("abab", "b", "X") gives "aXab".
        return string.replaceRange(index, oldValue.length + index, newValue).toString()
    }

    @JvmStatic
    fun startsWith(string: String, startIndex: Int, prefix: String, ignoreCase: Boolean): Boolean =
        if (!ignoreCase) {
            (string as java.lang.String).startsWith(prefix, startIndex)
        } else {
            // Compares prefix.length chars of string from startIndex against the whole prefix,
            // ignoring case.
            regionMatches(startIndex, 0, prefix.length, string, prefix, ignoreCase)
        }

    @JvmStatic
    fun startsWith(string: String, prefix: String, ignoreCase: Boolean): Boolean =
        if (!ignoreCase) {
            (string as java.lang.String).startsWith(prefix)
        } else {
            regionMatches(0, 0, prefix.length, string, prefix, ignoreCase)
        }

    @JvmStatic
    fun charsToStringRange(chars: CharArray, startIndex: Int, endIndex: Int): String {
        // The range is validated against chars.size before String takes an offset and a count of
        // endIndex minus startIndex.
        AbstractList.checkRangeIndexes(startIndex, endIndex, chars.size)
        return String(chars, startIndex, endIndex - startIndex)
    }

    @JvmStatic
    fun contentEquals(charSequence: CharSequence?, other: String?): Boolean {
        val isString = charSequence is String
        if (isString && other != null) {
            return (charSequence as java.lang.String).contentEquals(other)
        }
        if (isString && other != null) {
            return charSequence == other
        }
        // The same reference counts as equal, which covers both arguments being null.
        if (charSequence === other) {
            return true
        }
        // From here the chars are compared one by one, so a non-String sequence such as a
        // StringBuilder equals a String with the same content.
        if (charSequence == null || other == null || charSequence.length != other.length) {
            return false
        }
        for (i in 0 until charSequence.length) {
            if (charSequence[i] != other[i]) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun bytesToString(bytes: ByteArray): String = String(bytes, Charsets.UTF_8)

    @JvmStatic
    fun bytesToStringRange(endIndex: Int, bytes: ByteArray, flags: Int): String {
        // Only bytes from 0 up to endIndex are decoded, as UTF-8.
        AbstractList.checkRangeIndexes(0, endIndex, bytes.size)
        return String(bytes, 0, endIndex, Charsets.UTF_8)
    }

    @JvmStatic
    fun endsWith(string: String, suffix: String, ignoreCase: Boolean): Boolean =
        if (!ignoreCase) {
            (string as java.lang.String).endsWith(suffix)
        } else {
            (string as java.lang.String).regionMatches(true, string.length - suffix.length, suffix, 0, suffix.length)
        }

    @JvmStatic
    fun equals(string: String?, other: String?, ignoreCase: Boolean): Boolean {
        // Two nulls are equal, and a null string never equals a non-null one. A null other makes
        // both Java comparisons return false.
        if (string == null) {
            return other == null
        }
        return if (!ignoreCase) {
            (string as java.lang.String).equals(other)
        } else {
            (string as java.lang.String).equalsIgnoreCase(other)
        }
    }

    @JvmStatic
    fun regionMatches(
        thisOffset: Int,
        otherOffset: Int,
        length: Int,
        string: String,
        other: String,
        ignoreCase: Boolean,
    ): Boolean =
        if (!ignoreCase) {
            (string as java.lang.String).regionMatches(thisOffset, other, otherOffset, length)
        } else {
            (string as java.lang.String).regionMatches(ignoreCase, thisOffset, other, otherOffset, length)
        }

    @JvmStatic
    fun repeat(n: Int, pattern: String): String {
        if (n < 0) {
            Checks.throwIllegalArgument("Count 'n' must be non-negative, but was $n.")
        }
        // Small cases return early. n of 0 or an empty pattern gives an empty result, n of 1 gives
        // the pattern, and a one-char pattern fills a CharArray directly.
        when (n) {
            0 -> return ""
            1 -> return pattern.toString()
        }
        when (pattern.length) {
            0 -> return ""
            1 -> {
                val char = pattern[0]
                return String(CharArray(n) { char })
            }
        }
        // The capacity fits the result exactly, e.g. "ab" with n of 3 reserves 6 chars for
        // "ababab".
        val builder = StringBuilder(pattern.length * n)
        for (i in 1..n) {
            builder.append(pattern as CharSequence)
        }
        return builder.toString()
    }
}
