/*
 * One-argument function that casts its argument by kind, to LoadedModule when kind is nonzero or
 * OptionSet.Entry when zero, and returns Unit either way.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class KindDispatcher
implements Function1 {
    public final int kind;

    public KindDispatcher(int n) {
        this.kind = n;
    }

    @Override
    public final Object invoke(Object object) {
        int n = this.kind;
        if (n != 0) {
            LoadedModule module = (LoadedModule)object;
            return Unit.INSTANCE;
        }
        OptionSet.Entry entry = (OptionSet.Entry)object;
        return Unit.INSTANCE;
    }
}
