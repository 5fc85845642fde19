package unnamed

/**
 * [ItemPredicate] created from a [selector] that will be checked for equality
 * to a given [expected] value.
 */
class SelectorMatchPredicate<T, E>(
    val expected: E,
    val selector: (T) -> E
) : ItemFilter<T> {

    /**
     * Compared with ==, so a null expected matches a null selector result.
     */
    override fun test(t: T): Boolean = selector.invoke(t) == expected
}
