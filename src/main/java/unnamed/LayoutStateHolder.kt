/*
 * Mutable layout state: a dimension, an optional alignment and four nullable insets.
 */
package unnamed

/**
 * Interface for holding insets.
 */
interface LayoutStateHolder {
    var dimension: ConfigValue
    var alignment: AlignmentSpec?
    var topInset: Int?
    var bottomInset: Int?
    var leftInset: Int?
    var rightInset: Int?
}
