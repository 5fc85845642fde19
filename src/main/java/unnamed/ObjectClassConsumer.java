package unnamed;

/**
 * Listener callback that only casts its argument and does nothing else.
 */
public final class ObjectClassConsumer implements ListenerRegistry.LogSink {
    @Override
    public final void invoke(Object obj) {
        ((SessionEventListener) obj).getClass();
    }
}
