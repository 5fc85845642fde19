/*
 * Holds the delegate in a and the cached result in b, with the sentinel c in b meaning not yet
 * computed. After the first successful get, a is cleared and b is returned without locking.
 */
package unnamed;

/**
 * Caching provider: the delegate is called at most once and its result is reused.
 */
public final class DoubleCheck<T> implements q6a<T> {
    /**
     * Compared by identity, so a null result from the delegate still counts as cached.
     */
    public static final Object c = new Object();
    public volatile q6a<T> a;
    public volatile Object b;

    /**
     * get calls the delegate only when b holds the sentinel, and only this factory puts it there.
     */
    public static <T> q6a<T> a(q6a<T> delegate) {
        // An existing DoubleCheck is returned as is, so providers are never wrapped twice.
        if (delegate instanceof DoubleCheck) {
            return delegate;
        }
        DoubleCheck provider = new DoubleCheck<>();
        provider.b = c;
        provider.a = delegate;
        return provider;
    }

    @Override
    public final T get() {
        Object current = this.b;
        Object uninitialized = DoubleCheck.c;
        if (current == uninitialized) {
            Object result;
            // double-checked lazy initialisation of the cached instance
            synchronized (this) {
                // Re-read under the lock because another thread may have cached a value while this
                // one waited.
                result = this.b;
                if (result == uninitialized) {
                    result = a.get();
                    // A recursive call during get() may already have stored a value; only a
                    // different one is rejected.
                    Object stored = this.b;
                    if (stored != uninitialized && stored != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                                + stored + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    this.b = result;
                    // The delegate reference is dropped once the result is cached.
                    a = null;
                }
            }
            return (T) result;
        }
        return (T) current;
    }
}
