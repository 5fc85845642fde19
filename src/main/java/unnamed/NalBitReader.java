package unnamed;

/**
 * A utility for reading the values of bits from NAL units. NAL units typically contain one or more
 * instances of emulation prevention bytes which must be removed before reading from the units.
 */
public final class NalBitReader {
    /**
     * bitPos is 0 to 7 within data[bytePos], counted from the most significant bit, and limit is
     * exclusive.
     */
    public int bitPos;
    public byte[] data;
    public int bytePos;
    public int limit;

    /**
     * @param data The data to read.
     * @param bytePos The initial byte position.
     * @param limit The byte limit.
     */
    public NalBitReader(byte[] data, int bytePos, int limit) {
        this.data = data;
        this.bytePos = bytePos;
        this.limit = limit;
        this.bitPos = 0;
        validatePosition();
    }

    /**
     * Valid positions are in [0, limit), or exactly at limit with bitPos 0. Any other position
     * fails the argument check.
     */
    public final void validatePosition() {
        boolean result = false;
        if (bytePos >= 0 && (bytePos < limit || (bytePos == limit && bitPos == 0))) {
            result = true;
        }
        androidx.media3.common.util.Assertions.checkArgument(result);
    }

    /**
     * Returns whether there are {@code numBits} left for reading.
     *
     * @param numBits numBits parameter.
     * @return numBits boolean.
     */
    public final boolean canRead(int numBits) {
        int currentTempByte;
        int excessBits;

        int localByte = bytePos;
        // For bytePos 5, bitPos 6 and 10 bits: one whole byte gives 6, and 8 excess bits carry
        // over to byte 7, bit 0.
        currentTempByte = numBits / 8;
        int tempByte = localByte + currentTempByte;
        excessBits = bitPos + numBits - (currentTempByte * 8);

        if (excessBits > 7) {
            tempByte += 1;
            excessBits -= 8;
        }
        // Check that there isn't an emulation prevention byte before the last one.
        for (int i = bytePos + 1; i <= tempByte && tempByte < limit; i++) {
            if (isEmulationPrevention(i)) {
                // Adjust the last byte index to skip the emulation prevention byte.
                tempByte++;
                // Skip the emulation prevention byte.
                i += 2;
            }
        }
        return tempByte < limit || (tempByte == limit && excessBits == 0);
    }

    /**
     * Returns whether there is more RBSP data. We define RBSP stop bit is the last 1 in the slice
     * data, and there is RBSP data before stop bit if the bits before stop bit are not all zero.
     *
     * @return numBits boolean.
     */
    public final boolean hasMoreRbspData() {
        // Remember the initial position.
        int tempByte = bytePos;
        int tempBit = bitPos;
        int zeros = 0; // Zeros before stop bit.
        // Step 1: find first stop bit.
        while (bytePos < limit && !readBit()) {
            zeros++;
        }
        boolean isEnd = (bytePos == limit);
        bytePos = tempByte;
        bitPos = tempBit;
        if (isEnd) {
            // There is no stop bit.
            return false;
        }

        // Step 2: if there are more bits, check if there is anything before the RBSP stop bit.
        return canRead(zeros * 2 + 1);
    }

    public final boolean readBit() {
        // 0x80 >> bitPos picks bits from the top of the byte, so bitPos 0 reads the highest bit.
        boolean returnValue = (data[bytePos] & (0x80 >> bitPos)) != 0;
        advanceBit();
        return returnValue;
    }

    /**
     * Reads up to 32 bits.
     *
     * @param numBits number of bits
     * @return bits
     */
    public final int readBits(int numBits) {
        int returnValue = 0;

        // Each whole byte is OR-ed in as the cursor passes it, and the final mask keeps the low
        // numBits. Reading 8 bits from bitPos 4 takes the low nibble of one byte shifted left by
        // 4, plus the high nibble of the next.
        this.bitPos += numBits;
        while (bitPos > 8) {
            bitPos -= 8;
            returnValue |= (data[bytePos] & 0xFF) << bitPos;
            int delta = isEmulationPrevention(bytePos + 1) ? 2 : 1;
            this.bytePos += delta;
        }

        returnValue = (-1 >>> (32 - numBits)) & (returnValue | ((data[bytePos] & 0xFF) >> (8 - bitPos)));

        // Ending exactly on a byte boundary moves to the next byte and steps over an emulation
        // prevention byte.
        if (bitPos == 8) {
            bitPos = 0;
            this.bytePos += isEmulationPrevention(bytePos + 1) ? 2 : 1;
        }

        validatePosition();
        return returnValue;
    }

    /**
     * Reads an unsigned Exp-Golomb-coded integer.
     *
     * @return An unsigned Exp-Golomb-coded integer.
     */
    public final int readUnsignedExpGolomb() {
        // Read prefix.
        int leadingZeros = 0;
        // For example, 00101 has 2 leading zeros and suffix 01, giving 3 + 1 = 4. readBits is
        // skipped for 0 bits, because Java takes the shift count mod 32 and the mask would then
        // keep all 32 bits.
        while (!readBit()) {
            leadingZeros++;
        }

        // Read suffix.
        int delta = (leadingZeros > 0) ? readBits(leadingZeros) : 0;

        // Read calculation.
        return (1 << leadingZeros) - 1 + delta;
    }

    /**
     * Reads an signed Exp-Golomb-coded integer.
     *
     * @return An signed Exp-Golomb-coded integer.
     */
    public final int readSignedExpGolomb() {
        int tempByte = readUnsignedExpGolomb();
        // Maps 0, 1, 2, 3, 4 to 0, 1, -1, 2, -2.
        int delta = ((tempByte % 2) == 0) ? -1 : 1;
        return delta * ((tempByte + 1) / 2);
    }

    public final boolean isEmulationPrevention(int bytesValue) {
        // Matches 00 00 03, where the index points at the 03. The index must be at least 2 and
        // below limit.
        return 2 <= bytesValue && bytesValue < this.limit
                && this.data[bytesValue] == 3
                && this.data[bytesValue - 2] == 0
                && this.data[bytesValue - 1] == 0;
    }

    public final void advanceBit() {
        bitPos++;
        if (bitPos == 8) {
            bitPos = 0;
            this.bytePos += isEmulationPrevention(bytePos + 1) ? 2 : 1;
        }
        validatePosition();
    }

    public final void skipBits(int bits) {
        int tempByte;

        // Moves like canRead counts. Every emulation prevention byte passed pushes bytePos one
        // further.
        int localByte = this.bytePos;
        tempByte = bits / 8;

        this.bytePos = localByte + tempByte;
        this.bitPos += (bits - (tempByte * 8));

        if (this.bitPos > 7) {
            this.bytePos++;
            this.bitPos -= 8;
        }
        for (int i = localByte + 1; i <= this.bytePos; i++) {
            if (isEmulationPrevention(i)) {
                // Skip the emulation prevention byte.
                this.bytePos++;
                i += 2;
            }
        }
        validatePosition();
    }
}
