/*
 * Creates a Store first, then a Reader over that same store.
 */
package unnamed;

public final class SharedComponents {
    public final Store store = new Store();
    public final Reader reader = new Reader(this.store);
}
