/*
 * Lazily computes the full name set of a DeclarationScope: when computeExtraNames gives null the
 * result is null, otherwise declared names, index names and extra names are unioned.
 */
package unnamed;

import java.util.Set;
import kotlin.jvm.functions.Function0;

public final class CombinedSetProvider implements Function0 {
    public final DeclarationScope scope;

    public CombinedSetProvider(DeclarationScope scope) {
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        DeclarationScope scope = this.scope;
        Set<Name> extraNames = scope.computeExtraNames();
        if (extraNames == null) {
            return null;
        }
        return SetOps.union(SetOps.union(scope.declaredNames(), (Iterable) scope.index.names()), (Iterable) extraNames);
    }
}
