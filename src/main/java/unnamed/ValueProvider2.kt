/*
 * Read-only properties for a value's validity, scale and text label.
 */
package unnamed

interface ValueProvider2 {
    val isValid: Boolean
    val scale: Float
    val label: String
}
