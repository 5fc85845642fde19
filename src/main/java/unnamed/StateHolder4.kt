/*
 * Groups three public fields: a current value, a map, and an optional TrackedValue.
 */
package unnamed

class StateHolder4 {
    @JvmField
    var current: Any? = null

    @JvmField
    val handler = ScatterCapacity.createMap<Any, TrackedValue>()

    @JvmField
    var callbacks: TrackedValue? = null
}
