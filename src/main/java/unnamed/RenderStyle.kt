/*
 * A namespace object for an enum with no constants, usable only as a type.
 */
package unnamed

object RenderStyle {
    enum class Kind
}
