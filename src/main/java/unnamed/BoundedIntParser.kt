package unnamed

/**
 * Converts a bounded sequence of digits (where bounds can mean maximum length, minimum length,
 * or exact length) into an integer value and hands it to a field setter.
 */
internal class BoundedIntParser<Receiver>(
    private val minLength: Int?,
    private val maxLength: Int?,
    private val converter: FieldSetter<in Receiver, Int>,
    name: String,
    private val negate: Boolean
) : MatchFinder<Receiver>(name, minLength.takeIf { it == maxLength }) {
    // With an exact length, it must be 1 to 9 digits, so the value always fits in an Int.
    init {
        val length = minLength.takeIf { it == maxLength }
        if (length != null) {
            require(length in 1..9) { "Invalid length for field $name: $length" }
        }
    }

    override fun find(
        value: Receiver,
        input: CharSequence,
        startIndex: Int,
        endIndex: Int
    ): MatchOutcome? {
        // Length limits are checked before any digit is read.
        maxLength?.let {
            if (endIndex - startIndex > it) {
                return MatchOutcome.TooLong(it)
            }
        }

        minLength?.let {
            if (endIndex - startIndex < it) {
                return MatchOutcome.TooShort(it)
            }
        }

        var result = 0
        // Assumes every character in range is a digit; "042" gives 0, 4, then 42.
        for (i in startIndex until endIndex) {
            val digit = input[i] - '0'
            // A running value that would exceed Int.MAX_VALUE means the match fails.
            if (result > (Int.MAX_VALUE - digit) / 10) {
                return MatchOutcome.NotFound
            }
            result = result * 10 + digit
        }

        if (negate) {
            result = -result
        }

        // Null from the setter becomes a null outcome instead of Found.
        return converter.trySet(value, result)?.let { MatchOutcome.Found(it) }
    }
}
