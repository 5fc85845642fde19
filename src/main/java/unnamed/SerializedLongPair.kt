/*
 * Serializes two longs through Externalizable and, on deserialization, replaces itself with a Uuid
 * built from them.
 */
package unnamed

import java.io.Externalizable
import java.io.IOException
import java.io.ObjectInput
import java.io.ObjectOutput

@Suppress("JavaIoSerializableObjectMustHaveReadResolve")
internal class SerializedLongPair(
    private var key: Long,
    private var value: Long
) : Externalizable {
    /**
     * Externalizable deserialization needs this no-argument constructor; readExternal then
     * overwrites both fields.
     */
    constructor() : this(0, 0)

    @Throws(IOException::class)
    override fun writeExternal(out: ObjectOutput) {
        out.writeLong(key)
        out.writeLong(value)
    }

    @Throws(IOException::class)
    override fun readExternal(inp: ObjectInput) {
        key = inp.readLong()
        value = inp.readLong()
    }

    /**
     * Java serialization calls this after readExternal, so callers receive a Uuid rather than this
     * holder.
     */
    private fun readResolve(): Any =
        when {
            key == 0L && value == 0L -> Uuid.NIL
            else -> Uuid(key, value)
        }
}
