package unnamed

class FixedSizeEntry(width: Int, height: Int) : MeasuredEntry() {

    init {
        // width in the high 32 bits, height in the low 32 bits
        setMeasuredSize((height.toLong() and 0xffffffffL) or (width.toLong() shl 32))
    }

    override fun getIntrinsicSize(alignment: AlignmentMark): Int {
        // Int.MIN_VALUE is returned for every alignment.
        return Int.MIN_VALUE
    }

    override fun placeAt(
        position: Long,
        zIndex: Float,
        placementBlock: Function1<in LayerScope, Unit>?
    ) {
    }
}
