/*
 * Static helpers that move a ParsableBitArray forward past header and submode fields without
 * keeping their values, plus an escape-coded integer reader that the submode skipper uses for its
 * count. Callers must place the array at the start of the matching field, and each method only
 * moves the read position forward. SampleInfo is a plain holder of count, size and offset with no
 * logic here.
 */
package unnamed;

public final class BitstreamSkipper {
    // Escape-coded value: a field of all ones continues into the next, wider field.
    public static int readSubBlockValue(androidx.media3.common.util.ParsableBitArray bitArray, int bitsA, int bitsB, int bitsC) {
        // Widths above 31 would overflow the int masks built below.
        androidx.media3.common.util.Assertions.checkArgument(Math.max(Math.max(bitsA, bitsB), bitsC) <= 31);
        int maskA = (1 << bitsA) - 1;
        int maskB = (1 << bitsB) - 1;
        // The result is discarded; checkedAdd throws ArithmeticException if the largest possible
        // total of the three fields could overflow an int.
        com.google.common.math.IntMath.checkedAdd(com.google.common.math.IntMath.checkedAdd(maskA, maskB), 1 << bitsC);
        // -1 reports that the bits ran out before the value was complete. Here nothing has been
        // read yet, but the later -1 returns leave earlier fields already consumed.
        if (bitArray.bitsLeft() < bitsA) {
            return -1;
        }
        int valueA = bitArray.readBits(bitsA);
        // Example with widths 5, 8 and 16: a first field of 31 (all ones) goes on to the second
        // field. A second field of 10 gives 41. A second field of 255 goes on again and adds the
        // 16-bit third field to 31+255=286.
        if (valueA == maskA) {
            if (bitArray.bitsLeft() < bitsB) {
                return -1;
            }
            int valueB = bitArray.readBits(bitsB);
            valueA += valueB;
            if (valueB == maskB) {
                if (bitArray.bitsLeft() < bitsC) {
                    return -1;
                }
                return bitArray.readBits(bitsC) + valueA;
            }
        }
        return valueA;
    }

    /**
     * Skips a fixed 11 bits and then reads two flags that each gate an optional field (5 bits,
     * then 6 bits), so 13 to 24 bits are consumed in total.
     */
    public static void skipHeaderFlags(androidx.media3.common.util.ParsableBitArray bitArray) {
        bitArray.skipBits(3);
        bitArray.skipBits(8);
        boolean flagA = bitArray.readBit();
        boolean flagB = bitArray.readBit();
        if (flagA) {
            bitArray.skipBits(5);
        }
        if (flagB) {
            bitArray.skipBits(6);
        }
    }

    public static void skipSubmodeInfo(androidx.media3.common.util.ParsableBitArray bitArray) {
        int submodeCount;
        // A 2-bit type picks the layout. Type 0 is a fixed 6-bit field, type 1 is count entries of
        // 7 bits each, and type 2 is a variable form per entry. Type 3 reads the count and skips
        // nothing more.
        int submodeType = bitArray.readBits(2);
        if (submodeType != 0) {
            boolean useExtendedFormat;
            int bitsA;
            int bitsB;
            int bitsC;
            int i;
            int value;
            // The count is stored minus one, so an escape-coded value of 0 means one entry.
            submodeCount = readSubBlockValue(bitArray, 5, 8, 16) + 1;
            if (submodeType == 1) {
                bitArray.skipBits(submodeCount * 7);
            } else if (submodeType == 2) {
                useExtendedFormat = bitArray.readBit();
                // The flag picks the field widths. When it is set, bitsA is 1, so the products
                // below keep the raw values; when it is clear, the values are scaled by 5.
                bitsA = useExtendedFormat ? 1 : 5;
                bitsB = useExtendedFormat ? 7 : 5;
                bitsC = useExtendedFormat ? 8 : 6;
                i = 0;
                while (i < submodeCount) {
                    // A set bit marks a compact 7-bit entry whose value counts as 0, so no
                    // trailing bit is read for it.
                    if (bitArray.readBit()) {
                        bitArray.skipBits(7);
                        value = 0;
                    } else {
                        if (bitArray.readBits(2) == 3 && bitArray.readBits(bitsB) * bitsA != 0) {
                            bitArray.skipBit();
                        }
                        value = bitArray.readBits(bitsC) * bitsA;
                        // Values of 0 and 180 carry no extra bit here, and they also skip the
                        // trailing check below.
                        if (value != 0 && value != 180) {
                            bitArray.skipBit();
                        }
                        bitArray.skipBit();
                    }
                    // When this trailing bit is set, the counter advances by two, so the loop
                    // reads one entry fewer than the count.
                    if (value != 0 && value != 180 && bitArray.readBit()) {
                        i++;
                    }
                    i++;
                }
            }
        } else {
            bitArray.skipBits(6);
        }
    }

    public static final class SampleInfo {
        public int count;
        public int size;
        public long offset;
    }
}
