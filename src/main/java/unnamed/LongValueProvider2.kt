package unnamed

@androidx.annotation.Keep
fun interface LongValueProvider2 {
    fun getValue(): Long
}
