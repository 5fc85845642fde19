/*
 * Holds two references that a() clears together in one call.
 */
package unnamed;

public final class gc5 {
    public dc5 b;
    public b44 a;

    public final void a() {
        this.a = null;
        this.b = null;
    }
}
