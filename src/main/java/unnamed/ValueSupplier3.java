/*
 * On each get, reads the config from the lazy holder, null-checks it and returns
 * ServiceFactory.create for that config.
 */
package unnamed;

public final class ValueSupplier3 implements Supplier {
    public final LazyHolder lazyValue;

    public ValueSupplier3(LazyHolder delegate) {
        this.lazyValue = delegate;
    }

    @Override
    public final Object get() {
        ServiceConfig config = (ServiceConfig) this.lazyValue.value;
        config.getClass();
        ServiceFactory.companion.getClass();
        return ServiceFactory.create(config);
    }
}
