package unnamed;

import java.util.Collections;

public final class EmptySetSupplier implements ValueSupplier {
    /**
     * Returns the shared immutable empty set, never a new or mutable one.
     */
    @Override
    public final Object get() {
        return Collections.EMPTY_SET;
    }
}
