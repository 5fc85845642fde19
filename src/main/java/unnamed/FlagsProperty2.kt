/*
 * Property reference that reads and writes the Int flags of a FlagsOwner, exposed through the
 * single shared FLAGS_REFERENCE.
 */
package unnamed

internal class FlagsProperty2(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FieldPropertyReference(
    owner,
    name,
    signature,
    flags
) {
    companion object {

        @JvmField
        val FLAGS_REFERENCE = FlagsProperty2(
            FlagsOwner::class.java,
            "flags",
            "getFlags\$kotlin_metadata()I",
            0
        )
    }

    public override fun get(receiver: Any?): Any? {
        return (receiver as FlagsOwner).flags
    }

    /**
     * The new value may be any Number; toInt truncates it, so 3.9 is stored as 3.
     */
    public override fun setValue(p0: Any?, p1: Any?) {
        (p0 as FlagsOwner).flags = (p1 as Number).toInt()
    }
}
