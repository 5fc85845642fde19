/*
 * Provides a single shared anonymous instance, EMPTY, to use as a sentinel value.
 */
package unnamed

abstract class EmptyMarker2 {
    companion object {
        @JvmField
        public val EMPTY: EmptyMarker2 = object : EmptyMarker2() {}
    }
}
