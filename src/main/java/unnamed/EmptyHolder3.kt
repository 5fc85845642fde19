/*
 * Holds one unique marker object, EMPTY, that is equal only to itself.
 */
package unnamed

internal object EmptyHolder3 {
    val EMPTY: Any = object : Any() {}
}
