package unnamed

// Emits each element of values to the collector, in order.
class ArrayFlow(
    @JvmField val values: Array<Any?>,
) : n45 {
    /**
     * Stops after the last element; an empty array emits nothing.
     */
    override suspend fun a(collector: o45) {
        var i = 0
        while (true) {
            val input = values
            if (i < input.size) {
                val value = input[i]
                collector.j(value)
                i++
            } else {
                return
            }
        }
    }
}
