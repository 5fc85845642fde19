/*
 * Holds one shared registry key typed for RegisteredValue entries.
 */
package unnamed

object RegisteredValueKey {
    @JvmField
    val key = object : TypedRegistry.Key<RegisteredValue>() {}
}
