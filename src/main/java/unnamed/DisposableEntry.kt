/*
 * Disposing removes the key from the collection, then passes the same key to owner.c.k.
 */
package unnamed

class DisposableEntry(
    val collection: cob,
    val key: Any?,
    val owner: l00
) : sz3 {

    override fun dispose() {
        collection.remove(key)
        owner.c.k(key)
    }
}
