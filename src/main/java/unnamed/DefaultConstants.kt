/*
 * Subclass of BaseConstants whose companion holds the constant ZERO, 0.
 */
package unnamed

class DefaultConstants : BaseConstants() {
    companion object {
        const val ZERO = 0
    }
}
