/*
 * Converts values of T to and from float positions within bounds.
 */
package unnamed

interface NumericRange<T> {

    val maxPosition: Float

    fun getMinPosition(): Float

    fun isValid(value: T): Boolean

    fun store(position: Float,  flag: Boolean):T?

    fun storeFromPosition(position: Float): T?

    fun getPosition(value: T):Float
}
