/*
 * Firebase Provider that returns the shared immutable Collections.EMPTY_SET on every call.
 */
package unnamed;

import com.google.firebase.inject.Provider;

import java.util.Collections;

public final class EmptySetSupplier implements Provider {
    @Override
    public final Object get() {
        return Collections.EMPTY_SET;
    }
}
