/*
 * An open class that adds nothing to JsonTreeUtilsKt and inherits all of its behavior.
 */
package unnamed

open class DefaultScope : JsonTreeUtilsKt() {
}
