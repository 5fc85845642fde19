/*
 * Java serialization proxy for a Uuid: writes both longs, reads them back in the same order, then
 * resolves to a Uuid.
 */
package unnamed

import java.io.Externalizable
import java.io.ObjectInput
import java.io.ObjectOutput

/** Serial form of [Uuid]: its two halves, read back into an equal Uuid. */
class SerializedUuid(private var mostSigBits: Long, private var leastSigBits: Long) : Externalizable {
    /**
     * Externalizable needs this public no-argument constructor; readExternal fills the fields
     * afterwards.
     */
    constructor() : this(0L, 0L)

    override fun writeExternal(output: ObjectOutput) {
        output.writeLong(mostSigBits)
        output.writeLong(leastSigBits)
    }

    override fun readExternal(input: ObjectInput) {
        mostSigBits = input.readLong()
        leastSigBits = input.readLong()
    }

    private fun readResolve(): Any = Uuid(mostSigBits, leastSigBits)
}
