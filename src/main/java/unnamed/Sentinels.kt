/*
 * Holds one anonymous object, exposed to Java as a static field.
 */
package unnamed

object Sentinels {
    @JvmField
    val EMPTY: Any = object {}
}
