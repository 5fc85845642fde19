package unnamed;

/**
 * Holds two ints and, when b is called, passes them in order (r, then s) to C0 on the given
 * target.
 */
public final class IntPairCallback implements androidx.media3.session.o.a {
    public final int r;

    public final int s;

    public IntPairCallback(int i, int i2) {
        this.r = i;
        this.s = i2;
    }

    @Override
    public final void b(androidx.media3.session.m target) {
        target.C0(this.r, this.s);
    }
}
