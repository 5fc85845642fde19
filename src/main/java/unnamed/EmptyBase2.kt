/*
 * Shared singletons: an anonymous EmptyBase2 instance and a ConcurrentModification held on Holder.
 */
package unnamed

abstract class EmptyBase2 {

    companion object {
        @JvmField
        val EMPTY: EmptyBase2 = object : EmptyBase2() {}
    }

    interface Holder {
        companion object {
            @JvmField
            val EMPTY_CONTEXT = ConcurrentModification()
        }
    }
}
