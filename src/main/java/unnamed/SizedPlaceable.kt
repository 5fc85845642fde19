/*
 * Packs width into the high and height into the low 32 bits for p0. Y always reports
 * Int.MIN_VALUE, and i0 has an empty body.
 */
package unnamed

class SizedPlaceable(width: Int, height: Int) : ho9() {
    init {
        p0((height.toLong() and UInt.MAX_VALUE.toLong()) or (width.toLong() shl 32))
    }

    override fun Y(line: on): Int {
        return Int.MIN_VALUE
    }

    override fun i0(position: Long, zIndex: Float, layerBlock: qf5<in LayerScope, bzc>?) {}
}
