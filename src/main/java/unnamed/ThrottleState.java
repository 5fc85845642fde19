/*
 * Mutable enabled flag (initially true) and timestamp (initially 0) tied to a ThrottleOwner.
 */
package unnamed;

public final class ThrottleState {
    public final ThrottleOwner owner;
    public boolean enabled = true;
    public long timestamp = 0;

    public ThrottleState(ThrottleOwner owner) {
        this.owner = owner;
    }
}
