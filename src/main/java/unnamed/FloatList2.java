/*
 * A float list type built on BaseMutableList and marked RandomAccess and PrimitiveFloatList; its
 * constructor passes false to the base class.
 */
package unnamed;

import java.util.RandomAccess;

public final class FloatList2 extends BaseMutableList<Float> implements RandomAccess, PrimitiveFloatList {
    public final void addFloat(float f) {
        throw null;
    }

    public final void removeAt(int i) {
        throw null;
    }

    protected FloatList2() {
        super(false);
    }
}
