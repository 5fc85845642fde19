/*
 * Wraps a component binding in a lazily built, memoized provider that uses double-checked locking,
 * so concurrent first calls build the value once and later calls read it without taking the lock.
 */
package unnamed;

import javax.inject.Provider;

/** A provider that builds its value on each get(); {@link #create} gives the component's shared, build-once providers. */
public interface ProviderFactory<T> extends Provider<T> {

    /** The provider of binding {@code id} of the component: built on the first get() and the same instance after. */
    static <T> Provider<T> create(AppComponent component, int id) {
        Provider<T> factory = new AppComponent.ComponentProvider<>(component, id);
        return new Provider<T>() {
            private volatile T instance;

            @Override
            public T get() {
                T result = instance;
                if (result == null) {
                    synchronized (this) {
                        result = instance;
                        if (result == null) {
                            // If the binding yields null nothing is cached, and the next get()
                            // asks the factory again.
                            instance = result = factory.get();
                        }
                    }
                }
                return result;
            }
        };
    }
}
