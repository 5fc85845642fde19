/*
 * A one-argument action picked by kind. 0 calls I1 on a ki2, 1 calls e8b.c with 0, and any other
 * value builds an offset from a range, returning null when the range has no value.
 */
package unnamed;

public final class IndexedAction implements qf5 {
    public final int kind;

    public IndexedAction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((ki2) obj).I1();
                return bzc.a;
            case 1:
                e8b.c((h8b) obj, 0);
                return bzc.a;
            default:
                hr0 range = (gbc) obj;
                Number c = range.c();
                mo3 offset;
                if (c != null) {
                    int intValue = c.intValue();
                    long f = range.f;
                    int base = kec.c;
                    // The low 32 bits of f are subtracted from c; for c = 10 and low bits 3, this
                    // yields mo3(0, 7).
                    offset = new mo3(0, intValue - (int) (f & 0xffffffffL));
                } else {
                    offset = null;
                }
                return offset;
        }
    }
}
