package unnamed;

public final class NoOpConsumer implements qf5 {
    @Override
    public final Object invoke(Object layoutResult) {
        // The cast checks the argument type; the scope is otherwise unused.
        ho9.a scope = (ho9.a) layoutResult;
        return bzc.a;
    }
}
