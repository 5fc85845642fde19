/*
 * An immutable pair of an int id and a name, both set at construction.
 */
package unnamed;

public final class IdNamePair {
    public final int id;
    public final String name;

    public IdNamePair(int n, String string2) {
        this.id = n;
        this.name = string2;
    }
}
