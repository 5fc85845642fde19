/*
 * Single-constant enum whose string form is a fixed label, not its constant name.
 */
package unnamed;

public enum RequesterType {
    GTV;

    private RequesterType() {
    }

    @Override
    public final String toString() {
        return "requester_type_10";
    }
}
