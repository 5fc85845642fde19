/*
 * Reads items at the given index, discards it and always returns null.
 */
package unnamed

class ListIndexAccess(
    val items: List<Any?>
) : Function1<Any?, Any?> {
    override fun invoke(index: Any?): Any? {
        items[(index as Number).toInt()]
        return null
    }
}
