/*
 * Exposes, through FloatStateTarget, the float held by a ParcelableDimension that starts at 1f.
 */
package unnamed

class FloatValueContextElement : FloatStateTarget {
    val valueHolder = ParcelableDimension(1f)

    override fun get(): Float = valueHolder.floatValue
}
