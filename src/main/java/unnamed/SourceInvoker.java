package unnamed;

/**
 * Defers the load of the source until invoke is called, and repeats it on every call.
 */
public final class SourceInvoker implements NoArgFunction {
    public final ContentSource source;

    public SourceInvoker(ContentSource source) {
        this.source = source;
    }

    @Override
    public final Object invoke() {
        return this.source.load();
    }
}
