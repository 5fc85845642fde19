/*
 * Immutable key/value pair. The key is normalized as a language code when the object is built, and
 * equality and hashing use both fields.
 */
package unnamed;

import java.util.Objects;

public final class NamedValue {
    public static final String INDEX_KEY_0;
    public static final String INDEX_KEY_1;
    public final String key;
    public final String value;

    static {
        // reading the field makes sure LogTags is initialized first
        String prefix = androidx.media3.common.util.Util.DEVICE_DEBUG_INFO;
        // Integer.toString in base 36 gives "0" and "1" for these keys.
        INDEX_KEY_0 = Integer.toString(0, 36);
        INDEX_KEY_1 = Integer.toString(1, 36);
    }

    public NamedValue(String key, String value) {
        // Normalizing here means equals and hashCode compare normalized keys, not the strings
        // callers passed in.
        this.key = androidx.media3.common.util.Util.normalizeLanguageCode(key);
        this.value = value;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || NamedValue.class != other.getClass()) {
            return false;
        }
        final NamedValue namedValue = (NamedValue) other;
        return Objects.equals(this.key, namedValue.key) && Objects.equals(this.value, namedValue.value);
    }

    @Override
    public int hashCode() {
        // The hash is 31 times the value's hash plus the key's hash. The value must not be null
        // here, while a null key adds 0.
        int hash = this.value.hashCode();
        hash *= 31;
        final String key = this.key;
        hash += key != null ? key.hashCode() : 0;
        return hash;
    }
}
