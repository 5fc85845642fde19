/*
 * Exposes mutable, nullable integer bounds for width and height, plus padding.
 */
package unnamed

interface SizeConstraints {
    var minWidth: Int?

    var maxWidth: Int?

    var minHeight: Int?

    var maxHeight: Int?

    var padding: Int?
}
