/*
 * Contract for scrolling, setting a transform matrix and reading the scale.
 */
package unnamed

interface ZoomController {
    fun scrollBy(dx: Float, dy: Float, transform: Transform): Boolean
    fun setMatrix(transform: Transform)
    fun getScale(): Float
}
