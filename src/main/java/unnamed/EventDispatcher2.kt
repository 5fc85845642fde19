/*
 * Sets a value whose type matches the type of its AccessibilityKey.
 */
package unnamed

interface EventDispatcher2 {
    fun <T> set(
        key: AccessibilityKey<T>,
        value: T
    )
}
