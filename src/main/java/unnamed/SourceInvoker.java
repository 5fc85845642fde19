package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Defers the load of the source until invoke is called, and repeats it on every call.
 */
public final class SourceInvoker implements Function0 {
    public final ContentSource source;

    public SourceInvoker(ContentSource source) {
        this.source = source;
    }

    @Override
    public final Object invoke() {
        return this.source.load();
    }
}
