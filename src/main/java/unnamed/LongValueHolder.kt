package unnamed

/**
 * Returns the constructor value on every call; nothing changes it afterwards.
 */
class LongValueHolder(private val value: Long) : LongValueProvider2 {
    override fun getValue(): Long = value
}
