/*
 * Samples a float from three float inputs and a time, with a duration computed from the same
 * inputs. sampleAtEnd samples at a time equal to that duration, and a() wraps this sampler in an
 * a9d.
 */
package unnamed

interface FloatSampler : t10<Float> {
    fun sampleAt(
        x: Float,
        y: Float,
        z: Float,
        time: Long
    ): Float

    fun duration(
        x: Float,
        y: Float,
        z: Float
    ): Long

    fun valueAt(
        x: Float,
        y: Float,
        z: Float,
        time: Long
    ): Float

    override fun a(isc: isc): w8d {
        return a9d(this)
    }

    /** Samples at the end of [duration]. */
    fun sampleAtEnd(x: Float, y: Float, z: Float): Float {
        return this.sampleAt(x, y, z, this.duration(x, y, z))
    }
}
