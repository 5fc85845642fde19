/*
 * A marker holding a mutable item list and a dirty flag, with value equality over both fields and
 * a shared type key.
 */
package unnamed

class ListAccumulator : ContentMarker2 {
    val items: ArrayList<Any?> = arrayListOf<Any?>()

    var dirty: Boolean = false

    override val type: TypeKey
        get() = ListAccumulator.TYPE

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            // Requires exactly the same class, so subclasses never compare equal to this type.
            if (other == null || ListAccumulator::class.java != other.javaClass) {
                return false
            }

            val that = other as ListAccumulator
            return this.dirty == that.dirty && this.items == that.items
        } else {
            return true
        }
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, so equal instances hash alike; changing the items or
        // the flag changes the hash.
        val result = this.dirty.hashCode()
        return result * 31 + this.items.hashCode()
    }

    companion object {
        @JvmField
        val TYPE: TypeKey = TypeKey(ListAccumulator::class)
    }
}
