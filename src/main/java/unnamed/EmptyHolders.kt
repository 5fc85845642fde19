/*
 * Holds one shared CompactSet built with 0, plus a factory that makes new sets built with null.
 */
package unnamed

object EmptyHolders {

    val EMPTY: CompactSet<Any> = CompactSet(0)

    fun <K> create(): CompactSet<K> {
        return CompactSet(null)
    }

}
