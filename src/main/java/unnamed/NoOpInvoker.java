package unnamed;

/**
 * Does nothing but a null check on the listener it is given.
 */
public final class NoOpInvoker implements ListenerRegistry.LogSink {
    @Override
    public void invoke(Object obj) {
        ((SessionEventListener) obj).getClass();
    }
}
