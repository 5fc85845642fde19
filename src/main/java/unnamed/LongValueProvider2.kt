package unnamed

@KeepAnnotation
fun interface LongValueProvider2 {
    fun getValue(): Long
}
