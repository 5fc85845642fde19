/*
 * Holds protobuf fields that a parser did not recognise, as parallel arrays of tags and values,
 * and can size them and write them back out. Each tag packs the field number above the low three
 * wire-type bits. storeField appends to both arrays, getSerializedSize caches the total it
 * computes, and writeTo emits the entries in insertion order.
 */
package unnamed;

import java.util.Arrays;

public final class UnknownFieldSetLite {
    /**
     * A shared empty instance built as immutable, so storeField on it goes to Mutability.fail.
     */
    public static final UnknownFieldSetLite DEFAULT_INSTANCE = new UnknownFieldSetLite(0, new int[0], new Object[0], false);
    public boolean isMutable;
    /**
     * -1 means the size has not been computed yet.
     */
    public int memoizedSerializedSize;
    /**
     * Number of live entries; slots at or above this index in both arrays are unused.
     */
    public int count;
    public int[] tags;
    public Object[] objects;

    public UnknownFieldSetLite() {
        // Starts mutable with room for eight entries.
        this(0, new int[8], new Object[8], true);
    }

    public UnknownFieldSetLite(int i, int[] iArr, Object[] objArr, boolean z) {
        this.memoizedSerializedSize = -1;
        this.count = i;
        this.tags = iArr;
        this.objects = objArr;
        this.isMutable = z;
    }

    /**
     * Grows both arrays together to the larger of the requested size and one and a half times
     * count, with a minimum of 8; for example, count 8 and a request of 9 gives 12.
     */
    public final void ensureCapacity(int i) {
        int[] iArr = this.tags;
        if (i > iArr.length) {
            int i2 = this.count;
            int i3 = (i2 / 2) + i2;
            if (i3 >= i) {
                i = i3;
            }
            if (i < 8) {
                i = 8;
            }
            this.tags = Arrays.copyOf(iArr, i);
            this.objects = Arrays.copyOf(this.objects, i);
        }
    }

    public final int getSerializedSize() {
        int fieldSize;
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        for (int i3 = 0; i3 < this.count; i3++) {
            int i4 = this.tags[i3];
            // The field number is the tag shifted right three bits; tag 26 is field 3 with wire
            // type 2.
            int i5 = i4 >>> 3;
            int i6 = i4 & 7;
            if (i6 != 0) {
                // Only wire types 0, 1, 2, 3 and 5 are sized; an end-group marker (4) or an
                // unknown type reports an invalid wire type and yields 0.
                if (i6 != 1 && i6 != 2 && i6 != 3 && i6 != 5) {
                    ErrorReporter.raise(WireFormatErrors.invalidWireType());
                    return 0;
                }
                // Fixed64 adds 8 bytes after the tag and fixed32 adds 4; a length-delimited field
                // counts its bytes, and a group counts its nested fields plus a start tag and an
                // end tag.
                fieldSize = i6 != 1 ? i6 != 2 ? i6 != 3 ? OutputEncoder.tagSize(i5) + 4 : (((UnknownFieldSetLite) this.objects[i3]).getSerializedSize() + (OutputEncoder.tagSize(i5) * 2)) : OutputEncoder.bytesFieldSize(i5, (ByteSequence) this.objects[i3]) : OutputEncoder.tagSize(i5) + 8;
            } else {
                // A varint costs the tag size plus the encoded size of the stored long.
                fieldSize = OutputEncoder.tagSize(i5) + OutputEncoder.varintSize(((Long) this.objects[i3]).longValue());
            }
            i2 += fieldSize;
        }
        this.memoizedSerializedSize = i2;
        return i2;
    }

    public final void storeField(int i, Object obj) {
        // An immutable set refuses new fields.
        if (!this.isMutable) {
            Mutability.fail();
            return;
        }
        // The arrays grow first so that index count is in range for both.
        ensureCapacity(this.count + 1);
        int[] iArr = this.tags;
        int i2 = this.count;
        iArr[i2] = i;
        this.objects[i2] = obj;
        this.count = i2 + 1;
    }

    public final void writeTo(FieldWriter writer) {
        // An empty set writes nothing.
        if (this.count == 0) {
            return;
        }
        for (int i = 0; i < this.count; i++) {
            int i2 = this.tags[i];
            Object obj = this.objects[i];
            int i3 = i2 >>> 3;
            // Values are cast by wire type: Long for varint and fixed64, ByteSequence for
            // length-delimited, a nested set for groups, and Integer for fixed32.
            switch (i2 & 7) {
                case 0:
                    ((EncoderFieldWriter) writer).encoder.writeVarint64(i3, ((Long) obj).longValue());
                    break;
                case 1:
                    ((EncoderFieldWriter) writer).encoder.writeFixed64(i3, ((Long) obj).longValue());
                    break;
                case 2:
                    ((EncoderFieldWriter) writer).writeBytes(i3, (ByteSequence) obj);
                    break;
                case 3:
                    OutputEncoder encoder = ((EncoderFieldWriter) writer).encoder;
                    // A group is framed by a start tag (wire type 3) and an end tag (wire type 4)
                    // around its nested fields.
                    encoder.writeTag(i3, 3);
                    ((UnknownFieldSetLite) obj).writeTo(writer);
                    encoder.writeTag(i3, 4);
                    break;
                case 4:
                default:
                    ExceptionHelper.rethrow(WireFormatErrors.invalidWireType());
                    return;
                case 5:
                    ((EncoderFieldWriter) writer).encoder.writeFixed32(i3, ((Integer) obj).intValue());
                    break;
            }
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof UnknownFieldSetLite)) {
            return false;
        }
        UnknownFieldSetLite unknownFieldSetLite = (UnknownFieldSetLite) obj;
        int i = this.count;
        // Sets with different counts differ. Otherwise tags and then values are compared in order,
        // and mutability and the cached size are ignored.
        if (i != unknownFieldSetLite.count) {
            return false;
        }
        int[] iArr = this.tags;
        int[] iArr2 = unknownFieldSetLite.tags;
        for (int i2 = 0; i2 < i; i2++) {
            if (iArr[i2] != iArr2[i2]) {
                return false;
            }
        }
        Object[] objArr = this.objects;
        Object[] objArr2 = unknownFieldSetLite.objects;
        int i3 = this.count;
        for (int i4 = 0; i4 < i3; i4++) {
            if (!objArr[i4].equals(objArr2[i4])) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        int i = this.count;
        int i2 = 17;
        int[] iArr = this.tags;
        int i3 = 17;
        for (int i4 = 0; i4 < i; i4++) {
            i3 = (i3 * 31) + iArr[i4];
        }
        // Mixes the count, the tag hash and the value hash, which are the same fields equals
        // compares; for count 0 the result is (527*31 + 17)*31 + 17 = 506991.
        int i5 = ((i + 527) * 31) + i3;
        Object[] objArr = this.objects;
        int i6 = this.count;
        for (int i7 = 0; i7 < i6; i7++) {
            i2 = (i2 * 31) + objArr[i7].hashCode();
        }
        return (i5 * 31) + i2;
    }
}
