/*
 * Turns an index into callback(index, items[index]); a non-Number argument throws
 * ClassCastException.
 */
package unnamed

class IndexedItemCallback(
    val callback: (Int, Any?) -> Any?,
    val items: List<Any?>
) : Function1<Any?, Any?> {
    override fun invoke(index: Any?): Any? {
        val i = (index as Number).toInt()
        val item = items[i]
        return callback.invoke(i, item)
    }
}
