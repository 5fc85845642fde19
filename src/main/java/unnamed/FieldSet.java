/*
 * Keeps protobuf field values in a map keyed by field descriptors and supplies static helpers that
 * size and write one field value in protobuf wire format. computeSize and computeElementSize count
 * the bytes a value takes, and writeElement emits its tag and bytes. On the instance side the map
 * is copied, compared, iterated and frozen, and two flags shape that work: isImmutable makes
 * freezing run only once, and hasLazyFields decides whether iteration wraps entries.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Logger;

public final class FieldSet<T extends FieldSet.FieldDescriptor<T>> {
    /**
     * Shared empty instance, built with the int constructor, so it is frozen as soon as it exists.
     */
    public static final FieldSet<?> DEFAULT_INSTANCE = new FieldSet<>(0);
    /**
     * Field values keyed by descriptor. clone and isInitialized walk its array-held entries by
     * index and then its overflow entries.
     */
    public final FieldEntryMap fields;
    /**
     * When true, iterator2 wraps entries in LazyEntryIterator. clone carries this flag over to the
     * copy.
     */
    public boolean hasLazyFields;
    /**
     * Set by makeImmutable so that any later call returns at once.
     */
    public boolean isImmutable;

    /**
     * A field's key: its number and wire type drive sizing and writing, and it is Comparable to
     * its own type so keys can be ordered.
     */
    public interface FieldDescriptor<T extends FieldDescriptor<T>> extends Comparable<T> {
        FieldJavaType getJavaType();

        WireFieldType getLiteType();

        int getNumber();
    }

    /**
     * Builds an empty set and freezes it straight away; the int argument is ignored.
     */
    public FieldSet(int i) {
        int arraySize = SortedFieldMap.ARRAY_SIZE;
        this.fields = new FieldEntryMap();
        makeImmutable();
        makeImmutable();
    }

    /**
     * Returns the bytes one value of the given type takes on the wire, tag included. Fixed-width
     * types add 8, 4 or 1 bytes, and varint types add the encoded length of the number.
     * Length-delimited types add a varint length prefix plus the payload. For example, a MESSAGE
     * whose body is 300 bytes under a one-byte tag takes 1 + 2 + 300 = 303 bytes, because 300
     * needs two varint bytes. A value of the wrong Java type fails with ClassCastException.
     */
    public static int computeElementSize(WireFieldType type, int fieldNumber, Object value) {
        int tagSize = ProtoOutput.computeTagSize(fieldNumber);
        // A group has no length prefix but is closed by an end tag, so the tag is counted twice.
        if (type == WireFieldType.GROUP) {
            tagSize *= 2;
        }
        switch (type) {
            case DOUBLE:
                ((Double) value).getClass();
                Logger logger = ProtoOutput.LOGGER;
                return tagSize + 8;
            case FLOAT:
                ((Float) value).getClass();
                Logger logger2 = ProtoOutput.LOGGER;
                return tagSize + 4;
            case INT64:
                return ProtoOutput.computeVarint64Size(((Long) value).longValue()) + tagSize;
            case UINT64:
                return ProtoOutput.computeVarint64Size(((Long) value).longValue()) + tagSize;
            case INT32:
                return ProtoOutput.computeInt32Size(((Integer) value).intValue()) + tagSize;
            case FIXED64:
                ((Long) value).getClass();
                Logger logger3 = ProtoOutput.LOGGER;
                return tagSize + 8;
            case FIXED32:
                ((Integer) value).getClass();
                Logger logger4 = ProtoOutput.LOGGER;
                return tagSize + 4;
            case BOOL:
                ((Boolean) value).getClass();
                Logger logger5 = ProtoOutput.LOGGER;
                return tagSize + 1;
            case GROUP:
                ProtoMessage group = (ProtoMessage) value;
                Logger logger6 = ProtoOutput.LOGGER;
                return group.getSerializedSize() + tagSize;
            case MESSAGE: {
                // A lazily parsed field is sized by its own helper rather than as a parsed
                // message.
                if (value instanceof LazyProtoField) {
                    return ProtoOutput.computeLazyFieldSize((LazyProtoField) value) + tagSize;
                }
                ProtoMessage message = (ProtoMessage) value;
                Logger logger7 = ProtoOutput.LOGGER;
                int size = message.getSerializedSize();
                return ProtoOutput.computeVarint32Size(size) + size + tagSize;
            }
            case STRING:
                // A string may already be held as bytes; its byte count is then used directly
                // instead of encoding a String.
                if (value instanceof ProtoBytes) {
                    ProtoBytes bytes = (ProtoBytes) value;
                    Logger logger8 = ProtoOutput.LOGGER;
                    int size = bytes.size();
                    return ProtoOutput.computeVarint32Size(size) + size + tagSize;
                }
                return ProtoOutput.computeStringSize((String) value) + tagSize;
            case BYTES:
                if (value instanceof ProtoBytes) {
                    ProtoBytes bytes = (ProtoBytes) value;
                    Logger logger9 = ProtoOutput.LOGGER;
                    int size = bytes.size();
                    return ProtoOutput.computeVarint32Size(size) + size + tagSize;
                }
                byte[] bArr = (byte[]) value;
                Logger logger10 = ProtoOutput.LOGGER;
                int length = bArr.length;
                return ProtoOutput.computeVarint32Size(length) + length + tagSize;
            case UINT32:
                return ProtoOutput.computeVarint32Size(((Integer) value).intValue()) + tagSize;
            case SFIXED32:
                ((Integer) value).getClass();
                Logger logger11 = ProtoOutput.LOGGER;
                return tagSize + 4;
            case SFIXED64:
                ((Long) value).getClass();
                Logger logger12 = ProtoOutput.LOGGER;
                return tagSize + 8;
            case SINT32:
                return ProtoOutput.computeSInt32Size(((Integer) value).intValue()) + tagSize;
            case SINT64:
                return ProtoOutput.computeSInt64Size(((Long) value).longValue()) + tagSize;
            // An enum may arrive as an enum object or as its raw int number; both are sized as
            // int32.
            case ENUM:
                if (value instanceof ProtoSupport.EnumValue) {
                    return ProtoOutput.computeInt32Size(((ProtoSupport.EnumValue) value).getNumber()) + tagSize;
                }
                return ProtoOutput.computeInt32Size(((Integer) value).intValue()) + tagSize;
            default:
                BundleUtils.fail("There is no way to get here, but the compiler thinks otherwise.");
                return tagSize;
        }
    }

    /**
     * Sizes a value from the descriptor's wire type and field number.
     */
    public static int computeSize(FieldDescriptor<?> fieldDescriptor, Object obj) {
        return computeElementSize(fieldDescriptor.getLiteType(), fieldDescriptor.getNumber(), obj);
    }

    public static int verifyEntry(Map.Entry entry) {
        FieldDescriptor key = (FieldDescriptor) entry.getKey();
        entry.getValue();
        key.getJavaType();
        throw null;
    }

    public static <T extends FieldDescriptor<T>> boolean isInitializedEntry(Map.Entry<T, Object> entry) {
        entry.getKey().getJavaType();
        throw null;
    }

    /**
     * Writes the tag and then the value's bytes for the given wire type. The value must have the
     * same Java type that computeElementSize casts it to.
     */
    public static void writeElement(ProtoOutput output, WireFieldType type, int number, Object value) {
        // Groups are framed by a start tag (wire type 3) and an end tag (wire type 4) around the
        // message body, with no length prefix.
        if (type == WireFieldType.GROUP) {
            ProtoMessage group = (ProtoMessage) value;
            output.writeTag(number, 3);
            group.writeTo(output);
            output.writeTag(number, 4);
            return;
        }
        // Every other type gets one tag carrying the type's own wire type before its payload.
        output.writeTag(number, type.getWireType());
        switch (type) {
            case DOUBLE:
                // Doubles and floats are written as their raw IEEE bits, so NaN payloads are kept.
                output.writeFixed64(Double.doubleToRawLongBits(((Double) value).doubleValue()));
                return;
            case FLOAT:
                output.writeFixed32(Float.floatToRawIntBits(((Float) value).floatValue()));
                return;
            case INT64:
                output.writeVarint64(((Long) value).longValue());
                return;
            case UINT64:
                output.writeVarint64(((Long) value).longValue());
                return;
            case INT32:
                output.writeInt32(((Integer) value).intValue());
                return;
            case FIXED64:
                output.writeFixed64(((Long) value).longValue());
                return;
            case FIXED32:
                output.writeFixed32(((Integer) value).intValue());
                return;
            case BOOL:
                // A boolean takes one byte: 1 for true, 0 for false.
                output.writeByte((byte) (((Boolean) value).booleanValue() ? 1 : 0));
                return;
            case GROUP:
                ((ProtoMessage) value).writeTo(output);
                return;
            case MESSAGE:
                output.writeMessage((ProtoMessage) value);
                return;
            case STRING:
                // Strings already held as bytes are written as bytes, with no re-encoding.
                if (value instanceof ProtoBytes) {
                    output.writeBytes((ProtoBytes) value);
                    return;
                } else {
                    output.writeString((String) value);
                    return;
                }
            case BYTES:
                if (value instanceof ProtoBytes) {
                    output.writeBytes((ProtoBytes) value);
                    return;
                }
                byte[] bArr = (byte[]) value;
                output.writeByteArray(bArr.length, bArr);
                return;
            case UINT32:
                output.writeVarint32(((Integer) value).intValue());
                return;
            case SFIXED32:
                output.writeFixed32(((Integer) value).intValue());
                return;
            case SFIXED64:
                output.writeFixed64(((Long) value).longValue());
                return;
            case SINT32:
                // SINT32 uses zigzag encoding so that small negative numbers stay short: 0 becomes
                // 0, -1 becomes 1, 1 becomes 2 and -2 becomes 3.
                int intValue = ((Integer) value).intValue();
                output.writeVarint32((intValue >> 31) ^ (intValue << 1));
                return;
            case SINT64:
                // The same zigzag step for 64-bit values, shifting by 63.
                long longValue = ((Long) value).longValue();
                output.writeVarint64((longValue >> 63) ^ (longValue << 1));
                return;
            case ENUM:
                // Enum objects are written by their number, and plain Integers as they are.
                if (value instanceof ProtoSupport.EnumValue) {
                    output.writeInt32(((ProtoSupport.EnumValue) value).getNumber());
                    return;
                } else {
                    output.writeInt32(((Integer) value).intValue());
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Starts from the no-argument constructor, so the copy is not frozen. It then copies every
     * array-held entry and every overflow entry through setField. The map is rebuilt, but the
     * values are passed over as they are.
     */
    @Override
    public final FieldSet<T> clone() {
        FieldSet<T> copy = new FieldSet<>();
        int i = 0;
        while (true) {
            SortedFieldMap map = this.fields;
            if (i < map.entryList.size()) {
                Map.Entry entry = map.getArrayEntryAt(i);
                copy.setField((T) entry.getKey(), entry.getValue());
                i++;
            } else {
                for (Object item : map.getOverflowEntries()) {
                    Map.Entry entry2 = (Map.Entry) item;
                    copy.setField((T) entry2.getKey(), entry2.getValue());
                }
                copy.hasLazyFields = this.hasLazyFields;
                return copy;
            }
        }
    }

    /**
     * Returns false at the first entry that isInitializedEntry rejects, checking array-held
     * entries before overflow ones. Returns true when every entry passes or the map is empty.
     */
    public final boolean isInitialized() {
        SortedFieldMap map = this.fields;
        boolean z = true;
        int i = 0;
        while (true) {
            if (i >= map.entryList.size()) {
                break;
            } else if (!isInitializedEntry(map.getArrayEntryAt(i))) {
                return false;
            } else {
                i++;
            }
        }
        Iterator it = map.getOverflowEntries().iterator();
        do {
            if (!it.hasNext()) {
                return z;
            }
        } while (isInitializedEntry((Map.Entry) it.next()));
        z = false;
        return z;
    }

    /**
     * Equality, like hashCode, depends only on the field map and not on the lazy or immutable
     * flags.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldSet)) {
            return false;
        }
        return this.fields.equals(((FieldSet) obj).fields);
    }

    /**
     * Returns an empty iterator for an empty map, a LazyEntryIterator wrapper when hasLazyFields
     * is set, and otherwise the map's own entry iterator.
     */
    public final Iterator<Map.Entry<T, Object>> iterator2() {
        FieldEntryMap map = this.fields;
        return map.isEmpty() ? Collections.emptyIterator() : this.hasLazyFields ? new LazyProtoField.LazyEntryIterator<>(((SortedFieldMap.EntrySet) map.entrySet()).iterator()) : ((SortedFieldMap.EntrySet) map.entrySet()).iterator();
    }

    /**
     * Freezes the set once. Each array-held entry whose value is a GeneratedProtoMessage is frozen
     * through its schema from SchemaRegistry and marked immutable. The map itself is frozen next,
     * and the flag is set last. The loop goes over array-held entries only.
     */
    public final void makeImmutable() {
        if (!this.isImmutable) {
            FieldEntryMap map = this.fields;
            int size = map.entryList.size();
            for (int i = 0; i < size; i++) {
                Map.Entry entry = map.getArrayEntryAt(i);
                if (entry.getValue() instanceof GeneratedProtoMessage) {
                    GeneratedProtoMessage value = (GeneratedProtoMessage) entry.getValue();
                    value.getClass();
                    SchemaRegistry schemaRegistry = SchemaRegistry.INSTANCE;
                    schemaRegistry.getClass();
                    schemaRegistry.getSchema(value.getClass()).makeImmutable(value);
                    value.markImmutable();
                }
            }
            map.makeImmutable();
            this.isImmutable = true;
        }
    }

    @Override
    public final int hashCode() {
        return this.fields.hashCode();
    }

    public final void setEntry(Map.Entry<T, Object> entry) {
        T key = entry.getKey();
        entry.getValue();
        key.getClass();
        key.getJavaType();
        throw null;
    }

    public final void setField(T fieldDescriptor, Object value) {
        fieldDescriptor.getClass();
        fieldDescriptor.getClass();
        Charset charset = ProtoSupport.CHARSET;
        value.getClass();
        throw null;
    }

    /**
     * Creates an empty, mutable set; clone starts from this constructor.
     */
    public FieldSet() {
        int arraySize = SortedFieldMap.ARRAY_SIZE;
        this.fields = new FieldEntryMap();
    }
}
