package unnamed;

/**
 * Holds two ints and applies them as a pair to each ItemAdapter it is given.
 */
public final class IntPairConsumer implements ObjectConsumer {
    public final int first;
    public final int second;

    public IntPairConsumer(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.first;
        ((ItemAdapter) obj).setPair(i, this.second);
    }
}
