/*
 * Reads big-endian bit fields of 1 to 16 bits, and a 36-bit field, from a byte array at any bit
 * offset; bit 0 is the most significant bit of byte 0. Each reader splits the offset into a byte
 * index and a bit position, and checks the bytes its branch will index. It then builds the value
 * from takeLowBits of the first byte, whole middle bytes, and extractBits of the last byte. The
 * BitOffset overloads first resolve an offset against this reader.
 */
package unnamed;

public final class BitReader {
    public final byte[] data;
    public final int length;
    public final CachedValueResolver reader;

    public BitReader(byte[] data) {
        this.data = data;
        length = data.length;
        reader = new CachedValueResolver(this);
    }


    /**
     * Throws OutOfBoundsException when len bytes starting at index would run past the end. Each
     * reader calls it before touching data.
     */
    public final void checkBounds(int index, int len) {
        if (index + len > length) {
            throw new OutOfBoundsException(String.format(
                    "read %d bytes at index %d out of bounds for buffer length %d",
                    len,
                    index,
                    data.length
            ));
        }
    }

    public final boolean readBit(int bitOffset) {
        int byteIndex = bitOffset >>> 3;
        int bitPos = bitOffset % 8;

        checkBounds(byteIndex, 1);
        // Bit position 0 selects the high bit, so offset 9 reads the bit worth 64 in data[1].
        return ((data[byteIndex] >>> 7 - bitPos) & 1) == 1;
    }

    public final boolean readBit(BitOffset offset) {
        return readBit(offset.getOffset(this));
    }

    public final int read12Bits(int bitOffset) {
        int byteIdx = bitOffset >>> 3;
        int bit = bitOffset % 8;
        int available = 8 - bit;

        int result;

        // With fewer than 4 bits left in the first byte, the value spans three bytes. Offset 22
        // gives byte 2 and bit 6, then takes 2 bits from byte 2, all 8 of byte 3 and the top 2 of
        // byte 4.
        if (available < 4) {
            checkBounds(byteIdx, 3);
            result = (takeLowBits(data[byteIdx], bit, available) & 0xFF) << 4;
            result |= (data[byteIdx + 1] & 0xFF) << (bit - 4);
            result |= extractBits(data[byteIdx + 2], 0, bit - 4) & 0xFF;
        } else {
            checkBounds(byteIdx, 2);
            result = (takeLowBits(data[byteIdx], bit, available) & 0xFF) << 4;
            result |= extractBits(data[byteIdx + 1], 0, bit + 4) & 0xFF;
        }

        return result;
    }

    public final int read12Bits(BitOffset offset) {
        return read12Bits(offset.getOffset(this));
    }

    public final int read16Bits(int bitOffset) {
        int bytePos = bitOffset >>> 3;
        int remaining = bitOffset % 8;
        int spaceLeft = 8 - remaining;
        int value;

        // Any nonzero bit position makes 16 bits span three bytes. Offset 13 takes the low 3 bits
        // of byte 1, all of byte 2, then the top 5 bits of byte 3.
        if (spaceLeft < 8) {
            checkBounds(bytePos, 3);

            value = (takeLowBits(data[bytePos], remaining, spaceLeft) & 0xFF) << 8;
            value |= (data[bytePos + 1] & 0xFF) << remaining;
            value |= extractBits(data[bytePos + 2], 0, remaining) & 0xFF;
        } else {
            checkBounds(bytePos, 2);

            value = (data[bytePos] & 0xFF) << 8;
            value |= (data[bytePos + 1] & 0xFF);
        }

        return value;
    }

    /**
     * Returns a 36-bit value: the first byte's remaining bits land at the top, down from bit 35,
     * middle bytes follow, and the last partial byte fills the low bits.
     */
    public final long readLongAt(BitOffset offset) {
        int startBit = offset.getOffset(this);
        int byteIndex = startBit >>> 3;
        int bitShift = startBit % 8;
        int usableBits = 8 - bitShift;

        long bits;

        // Fewer than 4 usable bits push the tail into a sixth byte. With bit position 5, the tail
        // is the top bit of that sixth byte.
        if (usableBits < 4) {
            checkBounds(byteIndex, 6);

            bits = (takeLowBits(data[byteIndex], bitShift, usableBits) & 0xFFL) << 28
                    | (data[byteIndex + 1] & 0xFFL) << (20 + bitShift)
                    | (data[byteIndex + 2] & 0xFFL) << (12 + bitShift)
                    | (data[byteIndex + 3] & 0xFFL) << (4 + bitShift)
                    | (data[byteIndex + 4] & 0xFFL) << (bitShift - 4)
                    | (extractBits(data[byteIndex + 5], 0, bitShift - 4) & 0xFFL);
        } else {
            checkBounds(byteIndex, 5);

            bits = (takeLowBits(data[byteIndex], bitShift, usableBits) & 0xFFL) << 28
                    | (data[byteIndex + 1] & 0xFFL) << (20 + bitShift)
                    | (data[byteIndex + 2] & 0xFFL) << (12 + bitShift)
                    | (data[byteIndex + 3] & 0xFFL) << (4 + bitShift)
                    | (extractBits(data[byteIndex + 4], 0, bitShift + 4) & 0xFFL);
        }

        return bits;
    }

    public final byte read6Bits(int bitOffset) {
        int bytePos = bitOffset >>> 3;
        int bitOffsetInByte = bitOffset % 8;
        int spaceLeft = 8 - bitOffsetInByte;
        byte finalValue;

        // A 6-bit field crosses a byte boundary when it starts at bit position 3 or later.
        if (spaceLeft < 6) {
            checkBounds(bytePos, 2);

            byte firstPart = takeLowBits(data[bytePos], 6 - spaceLeft, spaceLeft);
            byte secondPart = extractBits(data[(bytePos + 1)], 0, 6 - spaceLeft);

            finalValue = (byte) (firstPart | secondPart);
        } else {
            checkBounds(bytePos, 1);

            finalValue = extractBits(data[bytePos], bitOffsetInByte, 6);
        }

        return finalValue;
    }

    public final byte read6Bits(BitOffset offset) {
        return read6Bits(offset.getOffset(this));
    }

    public final byte readBits(int bitOffset, int numBits) {
        int bytePos = bitOffset >>> 3;
        int bitOffsetInByte = bitOffset % 8;
        int availableBits = 8 - bitOffsetInByte;
        byte value;

        // numBits stays at most 8, since the result is a byte and at most two bytes are read.
        if (availableBits < numBits) {
            checkBounds(bytePos, 2);

            byte firstPart = takeLowBits(data[bytePos], numBits - availableBits, availableBits);
            byte secondPart = extractBits(data[bytePos + 1], 0, numBits - availableBits);
            value = (byte) (firstPart | secondPart);
        } else {
            checkBounds(bytePos, 1);
            value = extractBits(data[bytePos], bitOffsetInByte, numBits);
        }

        return value;
    }

    public final String readLetterPair(BitOffset offset) {
        int startOffset = offset.getOffset(this);
        // Each 6-bit value is an offset from 'A', so 0 and 25 give "AZ". The second field starts 6
        // bits after the first.
        char firstLetter = (char) (read6Bits(startOffset) + 'A');
        char secondLetter = (char) (read6Bits(startOffset + 6) + 'A');
        return String.valueOf(new char[]{firstLetter, secondLetter});
    }

    // Keeps the lowest count bits of value and shifts them left by shift; a count of 0 returns value unchanged.
    public static byte takeLowBits(byte value,int shift,int count){
        if (count == 0) {
            return value;
        }
        else {
            return (byte) ((((1 << count) - 1) & value) << shift);
        }
    }

    // Takes takeCount bits of value, starting startFromBit bits below the most significant bit.
    public static byte extractBits(byte value,int startFromBit,int takeCount){
        if (takeCount ==0){
            return 0;
        }
        else {
            return (byte) (value >>> (8-takeCount - startFromBit) & ((1 << takeCount) -1));
        }
    }

}
