package unnamed

object Sequences : SequenceBuilders() {

    @JvmStatic
    fun <T, R> Sequence<T>.association(transform: (T) -> R?): FilteringIterable<R?> =
        FilteringIterable(TransformingSequence(this, transform), false, SwitchingLambda(1))

    /**
     * Returns a sequence containing all elements except the first [n] elements.
     *
     * @throws IllegalArgumentException if [n] is negative.
     *
     */
    @JvmStatic
    public fun <T> Sequence<T>.drop(n: Int): Sequence<T> {
        // Zero returns the same sequence untouched; a trimmable sequence drops itself instead of
        // being wrapped again.
        require(n >= 0) { "Requested element count $n is less than zero." }
        return when {
            n == 0 -> this
            this is TrimmableSequence<T> -> this.drop(n)
            else -> DropTakeSequence(this, n)
        }
    }

    /**
     * Returns the first element, or `null` if the sequence is empty.
     *
     */
    @JvmStatic
    public fun <T> Sequence<T>.first(): T? {
        // Unlike the standard library's first, an empty sequence gives null rather than throwing.
        val iterator = iterator()
        if (!iterator.hasNext()) return null
        return iterator.next()
    }

    /**
     * Creates a string from the elements of the sequence. The [separator] is inserted between each pair
     * of consecutive elements, and the result is surrounded with the given [prefix] and [postfix].
     *
     * If a [limit] is specified, no more than [limit] elements are appended, plus the presence of the string
     * [truncated] at the end if necessary denoting that additional items have not been appended.
     */
    @JvmStatic
    public fun <T> Sequence<T>.joinToString(
        separator: CharSequence = ", ",
        prefix: CharSequence = "",
        postfix: CharSequence = "",
        limit: Int = -1,
        truncated: CharSequence = "...",
    ): String {
        val buffer = StringBuilder()
        buffer.append(prefix)
        var count = 0
        for (element in this) {
            // The separator goes in before the limit check, so with limit 2 over three items the
            // output is "a, b, ..." with the separator before the marker.
            if (++count > 1) buffer.append(separator)
            if (limit < 0 || count <= limit) {
                appendElement(buffer, element, null)
            } else break
        }
        // Truncation is marked only when more elements existed than the limit; a negative limit
        // means no limit.
        if (limit in 0..<count) buffer.append(truncated)
        buffer.append(postfix)
        return buffer.toString()
    }

    @JvmStatic
    public fun <T> Sequence<T>.last(): T? {
        val iterator = iterator()
        if (iterator.hasNext()) {
            var last: T = iterator.next()
            while (iterator.hasNext()) {
                last = iterator.next()
            }
            return last
        } else {
            // An empty sequence goes to Preconditions.fail; the null return runs only if that call
            // returns.
            Preconditions.fail("Sequence is empty.")
        }
        return null
    }

    @JvmStatic
    public fun <T> FilteringIterable<T>.take(n: Int): Sequence<T> {
        require(n >= 0) { "Requested element count $n is less than zero." }
        return when {
            // Zero gives the shared empty sequence without touching the source iterator.
            n == 0 -> EmptySequence
            this is TrimmableSequence<T> -> this.take(n)
            else -> TakeSequence(this, n)
        }
    }

    @JvmStatic
    fun <T> Sequence<T>.toList(): List<T> {
        val iterator = this.iterator()
        // Empty and single-element results skip allocating an ArrayList.
        if (!iterator.hasNext()) return emptyList()
        val first = iterator.next()
        if (!iterator.hasNext()) return listOf(first)
        val destination = ArrayList<T>()
        destination.add(first)
        while (iterator.hasNext()) {
            destination.add(iterator.next())
        }
        return destination as List<T>
    }
}
