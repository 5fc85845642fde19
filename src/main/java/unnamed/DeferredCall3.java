/*
 * Holds a receiver and one argument and defers one of two calls until invoke(): kind 0 decodes a
 * drawable through AnimatedImageDecoder, and any other kind resolves a string through a
 * ResourceResolver.Lookup.
 */
package unnamed;

import java.io.Serializable;
import kotlin.jvm.functions.Function0;

public final class DeferredCall3 implements Function0 {
    public final Serializable argument;
    public final Object receiver;
    // Selects which call invoke() makes.
    public final int kind;

    public DeferredCall3(int kind, Serializable argument, Object receiver) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final java.lang.Object invoke() {
        // The casts happen only here, so a receiver or argument of the wrong type surfaces as
        // ClassCastException on invoke, not at construction.
        return switch (this.kind) {
            case 0 ->
                AnimatedImageDecoder.decodeDrawable((AnimatedImageDecoder)this.receiver, (ToxicWarningState)this.argument);
            default ->
                ((ResourceResolver.Lookup)this.receiver).resolve((String)this.argument);
        };
    }
}
