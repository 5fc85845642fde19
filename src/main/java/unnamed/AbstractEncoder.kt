/*
 * Implements the kotlinx.serialization Encoder contract by routing every call into two hooks. Each
 * *Element method calls encodeElement with the descriptor and index, then the matching primitive
 * method, which forwards to encodeValue. encodeValue throws by default, so a subclass must
 * override it before anything can be written. Structures and inline values reuse this same
 * instance. Separately, encode turns the cells from encodeContents into a scaled BitGrid, and
 * decode hands a checked buffer to decodeData.
 */
package unnamed

import android.graphics.Typeface
import android.net.Uri
import android.view.InputEvent
import java.nio.ByteBuffer
import java.util.EnumMap
import kotlinx.serialization.SerializationException
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder

public abstract class AbstractEncoder() : Encoder, Writer, BarcodeWriter {

    public constructor(variant: Int) : this()

    override fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double) {
        encodeElement(descriptor, index)
        encodeDouble(value)
    }

    /**
     * Rejects null by default; encodeNullableSerializableElement falls back to this for a null
     * value whose serializer is not nullable.
     */
    override fun encodeNull(): Unit = throw SerializationException("'null' is not supported by default")

    override fun encodeShort(value: Short): Unit = encodeValue(value)

    override fun encodeBoolean(value: Boolean): Unit = encodeValue(value)

    override fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float) {
        encodeElement(descriptor, index)
        encodeFloat(value)
    }

    override fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int) {
        encodeElement(descriptor, index)
        encodeInt(value)
    }

    override fun encodeFloat(value: Float): Unit = encodeValue(value)

    override fun encodeChar(value: Char): Unit = encodeValue(value)

    override fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean) {
        encodeElement(descriptor, index)
        encodeBoolean(value)
    }

    override fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String) {
        encodeElement(descriptor, index)
        encodeString(value)
    }

    override fun <T : Any> encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T?
    ) {
        encodeElement(descriptor, index)
        // A nullable serializer handles null itself, so the value goes straight to it, null
        // included.
        if (serializer.descriptor.isNullable) {
            @Suppress("UNCHECKED_CAST")
            encodeSerializableValue(serializer as SerializationStrategy<T?>, value)
            return
        }
        // With a non-nullable serializer, a null value reaches encodeNull, which throws unless it
        // is overridden.
        if (value == null) {
            encodeNull()
            return
        }
        encodeSerializableValue(serializer, value)
    }

    override fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char) {
        encodeElement(descriptor, index)
        encodeChar(value)
    }

    override fun encodeInt(value: Int): Unit = encodeValue(value)

    override fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long) {
        encodeElement(descriptor, index)
        encodeLong(value)
    }

    public open fun addAllTo(container: Container, items: Collection<*>) {
        container.addAll(items)
    }

    /**
     * Draws one full-height bar for each true cell of encodeContents(contents), scales every cell
     * by the same integer factor and centres the result horizontally.
     */
    override fun encode(contents: String, format: CodeFormat, hints: EnumMap<EncodeHint, *>): BitGrid? {
        if (!contents.isEmpty()) {
            val defaultMargin = getDefaultMargin()
            val marginHint = EncodeHint.MARGIN
            // The MARGIN hint is parsed from its toString, so a non-numeric value throws
            // NumberFormatException; without the hint, getDefaultMargin (10 here) is used.
            val margin = if (hints.containsKey(marginHint)) Integer.parseInt(hints[marginHint].toString()) else defaultMargin
            val code = encodeContents(contents)
            val inputWidth = code.size
            val fullWidth = margin + inputWidth
            // The grid is at least 200 wide and always 200 tall; the margin only lowers the scale
            // factor and is never drawn itself.
            val outputWidth = Math.max(200, fullWidth)
            val outputHeight = Math.max(1, 200)
            // Integer scale factor: 67 cells with margin 10 give fullWidth 77, outputWidth 200 and
            // multiple 2.
            val multiple = outputWidth / fullWidth
            // Centres the scaled pattern: in that example (200 - 67*2) / 2 = 33, so the cells span
            // x 33 to 167.
            var leftPadding = (outputWidth - inputWidth * multiple) / 2
            val output = BitGrid(outputWidth, outputHeight)
            var inputX = 0
            while (inputX < inputWidth) {
                if (code[inputX]) {
                    // A true cell fills a column that is multiple wide over the whole height; a
                    // false cell leaves the grid untouched.
                    output.setRegion(leftPadding, 0, multiple, outputHeight)
                }
                inputX++
                leftPadding += multiple
            }
            return output
        }
        // Empty contents yield no grid: Failures.raise is called, and null is returned if that
        // call returns.
        Failures.raise("Found empty contents")
        return null
    }

    override fun encodeString(value: String): Unit = encodeValue(value)

    /**
     * Nested structures write through this same encoder, so endStructure has nothing to close.
     */
    override fun beginStructure(descriptor: SerialDescriptor): Writer = this

    override fun endStructure(descriptor: SerialDescriptor) {}

    override fun encodeDouble(value: Double): Unit = encodeValue(value)

    override fun encodeByte(value: Byte): Unit = encodeValue(value)

    /**
     * Checks.checkArgument requires the data to be at position 0, array-backed and at array offset
     * 0 before decodeData runs; null data already fails at the !!.
     */
    public open fun decode(inputBuffer: MetadataBuffer): MetadataEntries {
        val data = inputBuffer.data!!
        Checks.checkArgument(data.position() == 0 && data.hasArray() && data.arrayOffset() == 0)
        return decodeData(inputBuffer, data)
    }

    override fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte) {
        encodeElement(descriptor, index)
        encodeByte(value)
    }

    override fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short) {
        encodeElement(descriptor, index)
        encodeShort(value)
    }

    /**
     * Enums are written as their Int index through encodeValue, not by name.
     */
    override fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int) {
        encodeValue(index)
    }

    /**
     * Hook called before every element value; it is empty, so element positions are not recorded
     * by default.
     */
    public open fun encodeElement(descriptor: SerialDescriptor, index: Int) {}

    /**
     * Sink for every primitive, String and enum index; it throws SerializationException naming the
     * value's class and the encoder's class.
     */
    public open fun encodeValue(value: Any) {
        throw SerializationException("Non-serializable ${value::class} is not supported by ${this::class} encoder")
    }

    override fun encodeInline(descriptor: SerialDescriptor): Encoder = this

    public open fun getDefaultMargin(): Int = 10

    override fun encodeLong(value: Long): Unit = encodeValue(value)

    override fun <T> encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T
    ) {
        encodeElement(descriptor, index)
        encodeSerializableValue(serializer, value)
    }

    override fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): Encoder {
        encodeElement(descriptor, index)
        return encodeInline(descriptor.getElementDescriptor(index))
    }

    public abstract fun onFontRetrievalFailed(reason: Int)

    public abstract fun onFontRetrieved(typeface: Typeface, fromCache: Boolean)

    public abstract fun put(key: TypedKey, value: Any?): AbstractEncoder

    public abstract fun resolve(query: Query): QueryResult

    public abstract suspend fun deleteRegistrations(request: RegistrationDeletionRequest): Any?

    public abstract suspend fun registerSource(source: Uri, inputEvent: InputEvent?): Any?

    public abstract suspend fun registerTrigger(trigger: Uri): Any?

    public abstract fun attach(container: Container)

    public abstract fun select(key: String, candidates: List<*>): List<*>

    public abstract fun transfer(source: Container, target: Container)

    public abstract fun decodeData(inputBuffer: MetadataBuffer, data: ByteBuffer): MetadataEntries

    /**
     * Supplies the cells for encode, one Boolean per column, where true means a drawn bar.
     */
    public abstract fun encodeContents(contents: String): BooleanArray

    public abstract fun get(key: TypedKey): Any?

    public abstract suspend fun getApiStatus(): Any?

    public companion object {
        /**
         * Writes runs of alternating colours from [pattern] into [target] starting at [pos]
         * and returns the number of cells written.
         */
        @JvmStatic
        public fun appendPattern(target: BooleanArray, pos: Int, pattern: IntArray, startColor: Boolean): Int {
            var position = pos
            var color = startColor
            var numAdded = 0
            // Example: pattern [2, 1, 3] from pos 5 with startColor true sets 5..6 true, 7 false
            // and 8..10 true, and returns 6. The colour flips even after a zero-length run, and
            // target must have room or indexing throws.
            for (len in pattern) {
                var j = 0
                while (j < len) {
                    target[position] = color
                    j++
                    position++
                }
                numAdded += len
                color = color xor true
            }
            return numAdded
        }
    }
}
