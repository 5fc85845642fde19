/*
 * Writes JSON text directly to a JsonStreamWriter, using one encoder per structure mode.
 * beginStructure writes the opening bracket and emits any pending polymorphic discriminator as the
 * first key. It then returns an encoder for the new mode, reusing the one cached in encoders when
 * present. encodeElementIndex writes separators and keys, and sets writeAsString so the next
 * primitive is quoted, as map keys and type names need. encodeSerializableValue resolves
 * polymorphic serializers and stores the discriminator key and serial name for the next
 * beginStructure to write.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.JsonConfiguration

class StreamJsonEncoder(
    val writer: JsonStreamWriter,
    override val json: JsonConfig,
    val mode: PolyMode,
    val encoders: Array<JsonEncoder?>?
) :
    AbstractEncoder(0), JsonEncoder {

    val configuration: JsonConfiguration = json.configuration
    /**
     * When true, numbers, booleans and other primitives are written as JSON strings. It is set by
     * encodeElementIndex for map keys and for index 0 of a POLY_OBJ pair.
     */
    var writeAsString = false
    override val serializersModule = json.serializersModule
    /**
     * The discriminator key and serial name are saved by encodeSerializableValue, then written and
     * cleared by the next beginStructure.
     */
    var polyDiscriminator: String? = null
    var polyName: String? = null

    init {
        val ordinal = mode.ordinal
        // The condition is true whether the slot is null or not, so this encoder always takes its
        // mode's slot, replacing any earlier encoder.
        if (encoders != null) {
            val jsonEncoder = encoders[ordinal]
            if (jsonEncoder != null || jsonEncoder !== this) {
                encoders[ordinal] = this
            }
        }
    }

    override fun shouldEncodeElementDefault(descriptor: SerialDescriptor): Boolean {
        return configuration.encodeDefaults
    }

    override fun encodeNull() {
        writer.sink.write("null")
    }

    override fun encodeShort(value: Short) {
        if (writeAsString) {
            writeString(value.toString())
            return
        }
        writer.writeShort(value)
    }

    override fun encodeBoolean(value: Boolean) {
        if (writeAsString) {
            writeString(value.toString())
            return
        }
        writer.sink.write(value.toString())
    }

    /**
     * The finiteness check runs after the value is written, so the sink text given to
     * InvalidFloatingPointEncoded already ends with it. For example, NaN is rejected unless
     * allowSpecialFloatingPointValues is set.
     */
    override fun encodeFloat(value: Float) {
        if (writeAsString) {
            writeString(value.toString())
        } else {
            writer.sink.write(value.toString())
        }
        if (!configuration.allowSpecialFloatingPointValues && !value.isFinite()) {
            throw InvalidFloatingPointEncoded(value, writer.sink.toString())
        }
    }

    override fun encodeChar(value: Char) {
        writeString(value.toString())
    }

    override fun <T> encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T?
    ) {
        // A null element produces no output from this encoder unless explicitNulls is set.
        // Non-null values always go through.
        if (value != null || configuration.explicitNulls) {
            super.encodeNullableSerializableElement(descriptor, index, serializer, value)
        }
    }

    override fun encodeJsonElement(element: JsonElement) {
        // A pending discriminator has to be written into an object, so any non-object JsonElement
        // is rejected through throwPolymorphic.
        if (polyDiscriminator != null && element !is JsonObject)
            throwPolymorphic(polyName, element)
        encodeSerializableValue(JsonElementSerializer, element)
    }

    override fun encodeInt(value: Int) {
        if (writeAsString) {
            writeString(value.toString())
            return
        }
        writer.writeInt(value)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> encodeSerializableValue(serializer: SerializationStrategy<T>, value: T) {
        // Polymorphic serializers get a discriminator unless the mode is NONE. Other serializers
        // get one only in ALL_JSON_OBJECTS mode, and only for class or object kinds. For example,
        // a plain class in POLYMORPHIC mode gets none.
        val isPolymorphic = serializer is PolymorphicSerializerBase<*>
        val discriminatorMode = json.configuration.discriminatorMode
        val discriminator: String? = if (isPolymorphic) {
            if (discriminatorMode == DiscriminatorMode.NONE) {
                null
            } else {
                discriminatorName(json, serializer.descriptor)
            }
        } else {
            when (discriminatorMode) {
                DiscriminatorMode.NONE, DiscriminatorMode.POLYMORPHIC -> null
                DiscriminatorMode.ALL_JSON_OBJECTS -> {
                    val kind = serializer.descriptor.kind
                    if (kind != StructureKindType.ClassKind && kind != StructureKindType.ObjectKind) {
                        null
                    } else {
                        discriminatorName(json, serializer.descriptor)
                    }
                }
            }
        }
        val actualSerializer: SerializationStrategy<*>
        if (isPolymorphic) {
            val polymorphic = serializer as PolymorphicSerializerBase<Any>
            // A null value cannot be resolved to a concrete serializer, so it is reported through
            // failWithDescriptor.
            if (value == null) {
                failWithDescriptor(
                    polymorphic.descriptor, "Value for serializer ",
                    " should always be non-null. Please report issue to the kotlinx.serialization tracker."
                )
                return
            }
            // The concrete serializer is chosen from the runtime value, not from the declared
            // type.
            actualSerializer = findPolymorphicSerializer(polymorphic, this, value)
        } else {
            actualSerializer = serializer
        }
        // The discriminator is validated against the declared and actual serializers, and the kind
        // is checked, before anything is stored. The stored pair is emitted by the next
        // beginStructure.
        if (discriminator != null) {
            validateDiscriminator(json, serializer, actualSerializer, discriminator)
            checkPolymorphicKind(actualSerializer.descriptor.kind)
            val serialName = actualSerializer.descriptor.serialName
            polyDiscriminator = discriminator
            polyName = serialName
        }
        (actualSerializer as SerializationStrategy<T>).serialize(this, value)
    }

    override fun beginStructure(descriptor: SerialDescriptor): StructureEncoder {
        val newMode = switchMode(json, descriptor)
        if (newMode.begin != '\u0000') {
            writer.writeChar(newMode.begin)
            writer.isFirstItem = true
        }
        if (polyDiscriminator != null) {

            // The discriminator becomes the first key, with the serial name (or the descriptor's
            // own name) as its string value. Clearing both stops nested structures from repeating
            // it.
            val elementName = polyName ?: descriptor.serialName
            writer.writeIndent()
            writer.writeString(polyDiscriminator!!)
            writer.writeChar(':')
            writeString(elementName)
            polyDiscriminator = null
            polyName = null
        }
        // The same mode reuses this encoder. Otherwise the cached encoder for that mode is used,
        // or a new one sharing the writer is created, and its init caches it.
        return if (mode == newMode) this
        else encoders?.get(newMode.ordinal) ?: StreamJsonEncoder(
            writer,
            json,
            newMode,
            encoders
        )
    }

    override fun endStructure(descriptor: SerialDescriptor) {
        // Clearing isFirstItem makes the enclosing structure write a comma before its next
        // element.
        if (mode.end != '\u0000') {
            writer.isFirstItem = false
            writer.writeChar(mode.end)
        }
    }

    override fun encodeDouble(value: Double) {
        if (writeAsString) {
            writeString(value.toString())
        } else {
            writer.sink.write(value.toString())
        }
        if (!configuration.allowSpecialFloatingPointValues && !value.isFinite()) {
            throw InvalidFloatingPointEncoded(value, writer.sink.toString())
        }
    }

    override fun encodeByte(value: Byte) {
        if (writeAsString) {
            writeString(value.toString())
            return
        }
        writer.writeByte(value)
    }

    override fun encodeStringElement(descriptor: SerialDescriptor, index: Int) {
        writeString(descriptor.getElementName(index))
    }

    override fun encodeElementIndex(descriptor: SerialDescriptor, index: Int) {
        when (mode) {
            PolyMode.LIST -> {
                // List elements get a comma before every element except the first, then an indent.
                if (!writer.isFirstItem) {
                    writer.writeChar(',')
                }
                writer.writeIndent()
            }
            PolyMode.MAP -> {
                // Map entries alternate between keys (written as strings) and values
                if (!writer.isFirstItem) {
                    // After the first element, an even index starts a new entry with a comma and a
                    // quoted key. An odd index writes ':' and a space before an unquoted value.
                    if (index % 2 == 0) {
                        writer.writeChar(',')
                        writer.writeIndent()
                        writeAsString = true
                    } else {
                        writer.writeChar(':')
                        writer.writeSpace()
                        writeAsString = false
                    }
                } else {
                    writeAsString = true
                    writer.writeIndent()
                }
            }
            // A POLY_OBJ pair is the quoted type name at index 0, then a comma and the value at
            // index 1.
            PolyMode.POLY_OBJ -> {
                if (index == 0) {
                    writeAsString = true
                }
                if (index == 1) {
                    writer.writeChar(',')
                    writer.writeSpace()
                    writeAsString = false
                }
            }
            else -> {
                // Object properties get a comma unless first, then the name prepareElementNames
                // gives for the index as a quoted key, then ':' and a space.
                if (!writer.isFirstItem) {
                    writer.writeChar(',')
                }
                writer.writeIndent()
                val elementNames = prepareElementNames(json, descriptor)
                writeString(elementNames[index])
                writer.writeChar(':')
                writer.writeSpace()
            }
        }
    }

    override fun encodeInline(descriptor: SerialDescriptor): Encoder {
        // Unsigned inline numbers get a JsonStreamEncoderWriter, and the raw-value inline
        // descriptor gets a RawValueStreamWriter. Both wrap the same sink and keep writeAsString.
        // These child encoders pass null for encoders, so they are never cached.
        val isUnsignedNumber = isUnsignedNumberDescriptor(descriptor)
        val newMode = mode
        var newWriter = writer
        if (isUnsignedNumber) {
            if (newWriter !is JsonStreamEncoderWriter) {
                newWriter = JsonStreamEncoderWriter(newWriter.sink, writeAsString)
            }
            return StreamJsonEncoder(newWriter, json, newMode, null)
        }
        if (descriptor.isInline && descriptor == inlineRawDescriptor) {
            if (newWriter !is RawValueStreamWriter) {
                newWriter = RawValueStreamWriter(newWriter.sink, writeAsString)
            }
            return StreamJsonEncoder(newWriter, json, newMode, null)
        }
        // For other inline classes, a pending discriminator takes the inline descriptor's serial
        // name, and this encoder writes the inner value itself.
        if (polyDiscriminator != null) {
            polyName = descriptor.serialName
        }
        return this
    }

    override fun encodeLong(value: Long) {
        if (writeAsString) {
            writeString(value.toString())
            return
        }
        writer.writeLong(value)
    }

    override fun writeString(s: String) {
        writer.writeString(s)
    }
}
