package unnamed

public class CharRange(start: Char, inclusiveEnd: Char) : ClosedRange<Char>, Iterable<Char> {
    val first: Char = start
    /**
     * Clamps the end so the last element is reachable with step 1; an end below the start leaves
     * an empty range.
     */
    val last: Char = getProgressionLastElement(start.code, inclusiveEnd.code, 1).toChar()
    val step: Int = 1

    override val start: Char get() = first
    override val endInclusive: Char get() = last

    private companion object {
        init {
            // An empty range of values of type Char, built when the class loads
            CharRange(1.toChar(), 0.toChar())
        }
    }

    /**
     * Checks if the range is empty.
     *
     * The range is empty if its start value is greater than the end value.
     */
    override fun isEmpty(): Boolean = first > last

    override fun iterator(): Iterator<Char> = CharProgressionIterator(first, last, step)

    /**
     * All empty ranges compare equal whatever their bounds, and hashCode returns -1 for every one
     * of them to match.
     */
    override fun equals(other: Any?): Boolean =
        other is CharRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * first.code + last.code)

    override fun toString(): String = "$first..$last"
}
