package unnamed;

/**
 * Wrapper whose behaviour comes from the adapter returned by getDelegate.
 */
public abstract class BaseDelegateWrapper<T> extends ValueAdapter<T> {
    public abstract ValueAdapter<T> getDelegate();
}
