/*
 * Reflective mutable reference to m57's flags; set casts the value to Number and stores its Int.
 */
package unnamed

import kotlin.jvm.internal.MutablePropertyReference1Impl

object FlagsProperty : MutablePropertyReference1Impl(
    m57::class.java,
    "flags",
    "getFlags\$kotlin_metadata()I",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as m57).flags
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as m57).flags = (value as Number).toInt()
    }
}
