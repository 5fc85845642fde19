package unnamed

/**
 * Checks that [minLines] and [maxLines] are both positive and that [minLines]
 * does not exceed [maxLines].
 */
fun validateMinMaxLines(minLines: Int, maxLines: Int) {
    // Zero or negative counts are rejected first, so the second check sees only positive values.
    if (!(minLines > 0 && maxLines > 0)) {
        Checks.throwIllegalArgument("both minLines $minLines and maxLines $maxLines must be greater than zero")
    }

    // Equal values are allowed, for example 3 and 3.
    if (!(minLines <= maxLines)) {
        Checks.throwIllegalArgument("minLines $minLines must be less than or equal to maxLines $maxLines")
    }
}
