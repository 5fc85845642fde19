/*
 * Returns the result of t17.S called with the held target, target.W().r().q() and t17.b.DECLARED.
 */
package unnamed;

public final class DeclaredMembersInvoker implements of5 {
    public final t17 target;

    public DeclaredMembersInvoker(t17 target) {
        this.target = target;
    }

    @Override
    public final Object invoke() {
        return t17.S(this.target, this.target.W().r().q(), t17.b.DECLARED);
    }
}
