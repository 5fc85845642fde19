/*
 * Keeps one private LocalValueHolder built from a DefaultValueFactory.
 */
package unnamed

object DefaultsHolder {
    private val defaultLocal = LocalValueHolder(DefaultValueFactory())
}
