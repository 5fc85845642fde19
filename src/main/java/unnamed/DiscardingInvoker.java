package unnamed;

/**
 * Runs the delegate only for its effect and always returns bzc.a, discarding the delegate's
 * result.
 */
public final class DiscardingInvoker implements of5 {
    public final of5 delegate;

    public DiscardingInvoker(of5 function0) {
        this.delegate = function0;
    }

    @Override
    public final Object invoke() {
        this.delegate.invoke();
        return bzc.a;
    }
}
