/*
 * Stores extension entries keyed by the identity of their containing type plus their field number.
 * Registering a second entry for the same pair replaces the first. Only the no-argument
 * constructor gives a writable map; the int constructor gives an immutable empty one, so register
 * on such an instance throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ComponentRegistry {
    public static final int DEFAULT_FLAGS;
    public final Map<RegistryKey, LiteMessage.Extension<?, ?>> entries;

    static {
        DEFAULT_FLAGS = 0;
        // Builds the empty registry instance.
        new ComponentRegistry(0);
    }

    public ComponentRegistry() {
        entries = new HashMap<>();
    }

    /**
     * The int argument is ignored; it only selects the empty, read-only form.
     */
    public ComponentRegistry(int i) {
        entries = Collections.emptyMap();
    }

    public final void register(LiteMessage.Extension<?, ?> componentEntry) {
        // The key uses the descriptor's field number, so two extensions with the same number on
        // one type collide.
        RegistryKey registryKey = new RegistryKey(componentEntry.containingType, componentEntry.descriptor.number);
        entries.put(registryKey, componentEntry);
    }

    public static final class RegistryKey {
        public final Object target;
        public final int id;

        public RegistryKey(Object target, int id) {
            this.target = target;
            this.id = id;
        }

        @Override
        public final boolean equals(Object other) {
            if (!(other instanceof RegistryKey)) {
                return false;
            }
            RegistryKey otherKey = (RegistryKey) other;
            // Targets are compared by reference rather than equals, which matches the identity
            // hash below.
            return target == otherKey.target && id == otherKey.id;
        }

        @Override
        public final int hashCode() {
            // For example, identity hash 10 and id 5 give 10 * 65535 + 5 = 655355.
            return System.identityHashCode(target) * 65535 + id;
        }
    }
}
