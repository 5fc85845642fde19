/*
 * Shared AxisBias instances for the biases -1 and 1.
 */
package unnamed

object FloatConstants {
    @JvmField
    val NEG_ONE = AxisBias(-1f)

    @JvmField
    val POS_ONE = AxisBias(1f)
}
