/*
 * An inner class of a u12 instance whose a(i) returns element i of e.l().
 */
package unnamed;

public final class r12 extends u12<Object, Object>.b<Object> {
    public final u12 e;

    public r12(u12 u) {
        u.super();
        this.e = u;
    }

    @Override
    public final Object a(int i) {
        return this.e.l()[i];
    }
}
