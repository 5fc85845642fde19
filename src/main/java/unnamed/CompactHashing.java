/*
 * Static helpers for a compact hash layout that keeps bucket heads in a narrow table and chains
 * entries through packed ints. Bucket heads hold one-based entry indices, so zero marks an empty
 * bucket. In each packed entry, the bits under the mask link to the next entry and the bits
 * outside it hold the key's hash. Table width shrinks with size: bytes up to 256 slots, shorts up
 * to 65536, ints beyond that.
 */
package unnamed;

public final class CompactHashing {
    public static final int FLAG_NONE = 0;

    /**
     * Multiplies size+1 by 4 below 32 and by 2 from 32 up; for example, 10 gives 44 and 32 gives
     * 66.
     */
    public static int tableSizeFor(int size) {
        int i;
        if (size < 32) {
            i = 4;
        } else {
            i = 2;
        } 
        return (size + 1) * i;
    }

    public static Object createTable(int size) {
        // Rejects sizes that are not a power of two in the range 2 to 2^30, logging the error and
        // returning null. For example, 48 fails because its highest one bit is 32.
        if (size < 2 || size > 1073741824 || Integer.highestOneBit(size) != size) {
            Logger.main.error(IndexUtils.concatIndex(size, "must be power of 2 between 2^1 and 2^30: "));
            return null;
        } 
        if (size <= 256)
            return new byte[size]; 
        if (size <= 65536)
            return new short[size]; 
        return new int[size];
    }

    public static int readTableEntry(int entryIndex, Object table) {
        if (table instanceof byte[])
            return ((byte[]) table)[entryIndex] & 0xFF; 
        if (table instanceof short[])
            return ((short[]) table)[entryIndex] & 0xFFFF; 
        return ((int[]) table)[entryIndex];
    }

    public static void writeTableEntry(int entryIndex, int value, Object table) {
        // Casts truncate the value to the element width, so callers must keep values within the
        // table's range.
        if (table instanceof byte[]) {
            ((byte[]) table)[entryIndex] = (byte) value;
        } else if (table instanceof short[]) {
            ((short[]) table)[entryIndex] = (short) value;
        } else {
            ((int[]) table)[entryIndex] = value;
        }
    }

    /**
     * Takes the bits under mask from entry and the others from newBits. With newBits 0xA0, entry
     * 0x05 and mask 0x0F, the result is 0xA5.
     */
    public static int mergeBits(int newBits, int entry, int mask) {
        return newBits & ~mask | entry & mask;
    }

    // Unlinks the entry for key (and value, when values is non-null) from its bucket chain;
    // returns the entry's index, or -1 if no such entry exists.
    public static int removeEntry(Object key, Object value, int mask, Object table, int[] entries, Object[] keys, Object[] values) {
        int keyHash = jib.l(key);
        int tableIndex = keyHash & mask;
        int next = readTableEntry(tableIndex, table);
        if (next != FLAG_NONE) {
            // Keeps only the hash bits outside the mask, which is the part stored in the upper
            // bits of each packed entry.
            int hash = keyHash & (mask ^ 0xFFFFFFFF);
            int prev = -1;
            while (true) {
                // Links are stored one-based, so subtracting 1 gives the array slot.
                int entryIndex = next - 1;
                int packedEntry = entries[entryIndex];
                if ((packedEntry & (mask ^ 0xFFFFFFFF)) == hash && y7a.c(key, keys[entryIndex])
                        && (values == null || y7a.c(value, values[entryIndex]))) {
                    int packedEntryNext = packedEntry & mask;
                    // If the match is the chain head, the bucket points past it. Otherwise only
                    // the predecessor's link bits are rewritten, and its hash bits are preserved.
                    if (prev == -1) {
                        writeTableEntry(tableIndex, packedEntryNext, table);
                    } else {
                        entries[prev] = mergeBits(entries[prev], packedEntryNext, mask);
                    }
                    return entryIndex;
                }
                int nextCandidate = packedEntry & mask;
                if (nextCandidate == 0)
                    break;
                prev = entryIndex;
                next = nextCandidate;
            }
        }
        return -1;
    }
}
