package unnamed;

/**
 * Adapts a one-argument action to a two-argument call. The second argument is dropped.
 */
public final class ForwardingInvoker implements eg5 {
    public final qf5 action;

    public ForwardingInvoker(qf5 action) {
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        action.invoke(obj);
        return bzc.a;
    }
}
