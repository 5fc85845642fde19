/*
 * Reads items[index], which throws if index is out of range, and always returns null.
 */
package unnamed

internal class ListIndexCallback(private val items: ArrayList<Any>) : ((Int) -> Any?) {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
