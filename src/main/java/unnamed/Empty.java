package unnamed;

/**
 * A source with no value: get returns null, and subscribers are completed right away.
 */
public final class Empty extends BaseHolder<Object> implements ScalarSupplier<Object> {
    public static final Empty INSTANCE = new Empty();

    @Override
    public final Object get() {
        return null;
    }

    @Override
    public final void subscribeActual(Observer<? super Object> observer) {
        EmptyDisposables.complete(observer);
    }
}
