package unnamed

/**
 * The numbers are the values stored on the wire, not the ordinal.
 */
enum class SessionEventType(@JvmField val number: Int): NumberedEnum {
    EVENT_TYPE_UNKNOWN(0),
    SESSION_START(1);

    override fun getNumber(): Int = number
}
