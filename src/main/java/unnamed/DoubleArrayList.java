/*
 * Double-valued p3 list that is also RandomAccess and c0a, built by passing false to p3.
 */
package unnamed;

import java.util.RandomAccess;

/**
 * Double list whose add and ensure-capacity style methods always throw.
 */
public final class DoubleArrayList extends p3<Double> implements RandomAccess, c0a {
    protected DoubleArrayList() {
        super(false);
    }

    public final void b(double d) {
        // throw null raises a NullPointerException here.
        throw null;
    }

    public final void c(int i) {
        throw null;
    }
}
