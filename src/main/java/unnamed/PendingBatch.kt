/*
 * A mutable holder for an item count and a nullable item list; both start at zero and null.
 */
package unnamed

class PendingBatch {
    @JvmField
    var count: Int = 0

    @JvmField
    var items: ArrayList<Any?>? = null
}
