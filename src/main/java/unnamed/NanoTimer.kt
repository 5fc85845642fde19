package unnamed

object NanoTimer : TimeReader {
    const val ZERO: Int = 0

    @JvmField
    val startNanos: Long = System.nanoTime()

    // Nanoseconds elapsed since startNanos was taken
    @JvmStatic
    fun elapsedNanos(): Long = System.nanoTime() - startNanos
}
