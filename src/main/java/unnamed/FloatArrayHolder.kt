/*
 * Holds a float array assigned after construction; reading it before assignment throws.
 */
package unnamed

/** A reusable float buffer. */
class FloatArrayHolder {
    lateinit var values: FloatArray
}
