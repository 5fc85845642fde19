/*
 * Each Slot holds one mutable nullable value, which starts as null.
 */
package unnamed

/**
 * Slots holding one value each.
 */
class Slots {
    class Slot {
        @JvmField
        var value: Any? = null
    }
}
