/*
 * Keyed storage contract with an enabled flag and lookup by string key.
 */
package unnamed;

public interface LocalStorage {
    boolean isEnabled();

    void store(final String s, final long n, final StoredData data);

    StorageEntry getEntry(final String k);

    boolean containsKey(final String k);
}
