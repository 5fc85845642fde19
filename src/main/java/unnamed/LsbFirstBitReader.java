/*
 * Reads bit fields from a byte array, starting at each byte's lowest bit. The position is
 * byteOffset plus bitOffset. readBit and readBits read at that position and then call advanceBits,
 * which moves it and checks that it stays within the data. The fields are public, so callers can
 * also move the position directly.
 */
package unnamed;

public final class LsbFirstBitReader {

  public final byte[] data;
  public final int limit;

  public int byteOffset;
  /**
   * Always 0 to 7 after advanceBits.
   */
  public int bitOffset;

  /**
   * @param data The data to be read, starting at the first byte to be read.
   */
  public LsbFirstBitReader(byte[] data) {
    this.data = data;
    limit = data.length;
  }

  /** Returns whether the next bit is set and advances the reading position by one bit. */
  public final boolean readBit() {
    // Bits are read least significant first within each byte, so bit offset 0 is the lowest bit.
    boolean returnValue = ((data[byteOffset] & 0xFF) >> bitOffset & 1) == 1;
    advanceBits(1);
    return returnValue;
  }

  /**
   * Reads up to 32 bits.
   *
   * @param bitCount The number of bits to read (up to 32).
   * @return An integer whose bottom {@code bitCount} bits represent the bits read.
   */
  public final int readBits(int bitCount) {
    int returnValue = 0;
    int oldByteOffset = byteOffset;
    // The first chunk is limited to the bits left in the current byte. Example: at bit offset 6,
    // reading 4 bits takes 2 bits here.
    int bitsRead = Math.min(bitCount, 8 - bitOffset);
    // Reading when the position is at the limit fails in this array access, before advanceBits can
    // check anything.
    returnValue = (data[oldByteOffset++] & 0xFF) >> bitOffset;
    returnValue &= 0xFF >> (8 - bitsRead);
    while (bitsRead < bitCount) {
      // Each further byte fills the bits above those already read. Example: after the 2 bits from
      // offset 6, the next byte is shifted left by 2 and supplies bits 2 to 9, and the final mask
      // keeps 4 of them.
      returnValue |= (data[oldByteOffset++] & 0xFF) << bitsRead;
      bitsRead += 8;
    }
    // Keeps only the low bitCount bits. With bitCount 32 the shift is 0, so every bit is kept.
    returnValue &= -1 >>> (32 - bitCount);
    advanceBits(bitCount);
    return returnValue;
  }

  /**
   * Advances the reading position by {@code bitCount} bits.
   */
  public final void advanceBits(int bitCount) {
    byteOffset += bitCount / 8;
    // Adds the remainder of bitCount divided by 8. Example: at bit offset 6, advancing 4 adds no
    // bytes and gives offset 10, so the carry below moves to the next byte at bit 2.
    bitOffset += bitCount - (bitCount / 8) * 8;
    if (bitOffset > 7) {
      byteOffset++;
      bitOffset -= 8;
    }
    // The position may equal the limit only at bit 0, which is the state after the last bit has
    // been read.
    androidx.media3.common.util.Assertions.checkState(byteOffset >= 0
        && (byteOffset < limit || (byteOffset == limit && bitOffset == 0)));
  }
}
