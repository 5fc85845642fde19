/*
 * Holds two ints and, when accepted, calls handleRange(first, second) on the ItemAdapter it is
 * given.
 */
package unnamed;

public final class IntPairConsumer2 implements Consumer {
    public final int first;
    public final int second;

    public IntPairConsumer2(int i, int i2) {
        first = i;
        second = i2;
    }

    @Override
    public final void accept(Object obj) {
        ((ItemAdapter) obj).handleRange(first, second);
    }
}
