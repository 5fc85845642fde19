/*
 * Exposes one shared SharedValueKey built with a SharedValueDefault.
 */
package unnamed

object SharedStateHolder {
    @JvmField
    val sharedState = SharedValueKey(SharedValueDefault())
}
