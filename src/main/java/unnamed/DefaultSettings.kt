/*
 * Exposes the value of em9.d under the name DefaultSettings.DEFAULT.
 */
package unnamed

object DefaultSettings {
    val DEFAULT = em9.d
}
