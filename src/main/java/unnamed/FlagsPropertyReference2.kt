/*
 * A mutable reference to FlagsOwner.flags, shared through instance. get reads the Int from the
 * receiver, and set stores any Number converted with toInt. A receiver of another type throws
 * ClassCastException.
 */
package unnamed

/* synthetic */ class FlagsPropertyReference2(
    ownerClass: Class<*>,
    name: String,
    signature: String,
    referenceFlags: Int,
) : ReflectiveMutableProperty(ownerClass, name, signature, referenceFlags) {
    override fun get(receiver: Any?): Any {
        return (receiver as FlagsOwner).flags
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as FlagsOwner).flags = (value as Number).toInt()
    }

    companion object {
        @JvmField
        val instance = FlagsPropertyReference2(FlagsOwner::class.java, "flags", "getFlags\$kotlin_metadata()I", 0)
    }
}
