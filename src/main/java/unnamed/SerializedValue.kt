/*
 * Writes the serializer object first, then the bytes it produces. Reading restores both in the
 * same order, and readResolve returns the bare value so the stream yields T rather than the
 * wrapper.
 */
package unnamed

import java.io.Externalizable
import java.io.IOException
import java.io.ObjectInput
import java.io.ObjectOutput
import java.io.ObjectStreamException

/**
 * Externalizable wrapper that stores a value together with the serializer that writes it.
 */
class SerializedValue<T> : Externalizable {
    var serializer: Serializer<T>? = null
    var value: T? = null

    /**
     * Externalizable instantiates through this public no-arg constructor before calling
     * readExternal.
     */
    @Suppress("unused") // Needed for Externalizable
    constructor() : this(null, null)

    @Suppress("UNCHECKED_CAST")
    constructor(serializer: StoredValueSerializer?, value: StoredValue?) {
        this.serializer = serializer as Serializer<T>?
        this.value = value as T?
    }

    @Throws(ObjectStreamException::class)
    private fun readResolve(): Any {
        // A null value throws NullPointerException here.
        return value!!
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    override fun readExternal(input: ObjectInput) {
        @Suppress("UNCHECKED_CAST")
        serializer = input.readObject() as Serializer<T>
        // Must mirror the order used in writeExternal.
        value = serializer!!.deserialize(input.readObject() as ByteArray)
    }

    @Throws(IOException::class)
    override fun writeExternal(out: ObjectOutput) {
        out.writeObject(serializer)
        // Both serializer and value must be non-null, or the !! throws.
        out.writeObject(serializer!!.serialize(value!!))
    }
}
