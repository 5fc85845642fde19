/*
 * This is a zero-argument function that always returns null. TextInputSession uses it as a default
 * value.
 */
package unnamed

object NullSupplier : Function0<Nothing?> {

    override operator fun invoke(): Nothing? {
        return null
    }

}
