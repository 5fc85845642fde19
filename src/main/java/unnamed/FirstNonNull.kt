/*
 * Reducer that keeps the accumulator unless it is null, so folding yields the first non-null
 * element.
 */
package unnamed

private class FirstNonNull : Function2<Any?, Any?, Any?> {
    override operator fun invoke(acc: Any?, element: Any?) = acc ?: element

    companion object {
        val FIRST_NON_NULL = FirstNonNull()
    }
}
