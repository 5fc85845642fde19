/*
 * Wraps a map for Java serialization: writeExternal emits a zero flag byte, the entry count, then
 * each key and value in order, and readExternal rebuilds the map from that same layout.
 * readResolve then hands out the map itself instead of this wrapper. The file-level suppression
 * permits use of the standard library's internal MapBuilder.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.collections.builders.MapBuilder as BuildableMap
import java.io.Externalizable
import java.io.InvalidObjectException
import java.io.ObjectInput
import java.io.ObjectOutput

internal class SerializedMap : Externalizable {
    lateinit var map: Map<*, *>

    @Suppress("unused")
    constructor() { // For Externalizable
        map = emptyMap<Any?, Any?>()
    }

    constructor(size: Int) {
        map = emptyMap<Any?, Any?>()
    }

    private fun readResolve(): Any = map

    override fun readExternal(input: ObjectInput) {
        val flags = input.readByte()

        // Only a flag byte of zero is accepted.
        if (flags != 0.toByte()) {
            throw InvalidObjectException("Unsupported flags value: $flags")
        }

        val size = input.readInt()

        if (size < 0) {
            throw InvalidObjectException("Illegal size value: $size.")
            return
        }

        val builder = BuildableMap<Any?, Any?>(size)

        for (i in 0 until size) {
            // Reads key then value in the order written; a repeated key overwrites, leaving fewer
            // entries than size.
            builder.put(input.readObject(), input.readObject())
        }

        map = builder.build()
    }

    override fun writeExternal(output: ObjectOutput) {
        output.writeByte(0)
        output.writeInt(map.size)

        for ((k, v) in map) {
            output.writeObject(k)
            output.writeObject(v)
        }
    }
}
