/*
 * Yields the indices of set bits in the wrapped bit set in ascending order. A nextIndex of -1
 * means the iterator is exhausted.
 */
package unnamed;

import java.util.Iterator;
import java.util.PrimitiveIterator;

public final class SetBitIterator implements Iterator<Integer>, PrimitiveIterator.OfInt {
    public final BitSetWrapper bitSet;
    public int nextIndex;

    public SetBitIterator(BitSetWrapper bitSet) {
        this.bitSet = bitSet;
        // An empty set starts exhausted. For example, bits {2, 5} start at 2 and yield 2, then 5.
        this.nextIndex = bitSet.bits.isEmpty() ? -1 : bitSet.bits.nextSetBit(0);
    }

    @Override
    public final boolean hasNext() {
        return this.nextIndex != -1;
    }

    @Override
    public final Integer next() {
        return nextInt();
    }

    @Override
    public final int nextInt() {
        if (hasNext()) {
            int current = this.nextIndex;
            // After the last set bit, nextSetBit returns -1, which ends the iteration.
            this.nextIndex = this.bitSet.bits.nextSetBit(current + 1);
            return current;
        }
        Errors.throwNoSuchElement();
        return 0;
    }
}
