/*
 * Produces a value only when invoke is called, chosen by kind. Kind 0 passes what a ScopeProvider
 * provides through ReflectionBridge.wrap. Any other kind walks a LazyAnnotationHolder's element
 * arguments, builds name-value pairs and hands the list to sz7.n.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.functions.Function0;
import kotlin.Pair;

public final class DeferredListSupplier implements Function0 {
    public final int kind;
    public final Object source;

    public DeferredListSupplier(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override // unnamed.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ReflectionBridge.wrap(((ScopeProvider) this.source).provide());
            default:
                LazyAnnotationHolder holder = (LazyAnnotationHolder) this.source;
                Iterable arguments = holder.element.arguments();
                ArrayList arrayList = new ArrayList();
                Iterator it = arguments.iterator();
                while (it.hasNext()) {
                    ArgumentElement argument = (ArgumentElement) it.next();
                    Name name = argument.getName();
                    // An argument without a name gets DefaultNames.DEFAULT_NAME, so several
                    // unnamed arguments share that name.
                    if (name == null) {
                        name = DefaultNames.DEFAULT_NAME;
                    }
                    WrappedValue wrappedValue = holder.resolveArgument(argument);
                    // Arguments for which resolveArgument returns null are dropped, e.g. three
                    // arguments with one unresolved give two pairs.
                    Pair pair = wrappedValue != null ? new Pair(name, wrappedValue) : null;
                    if (pair != null) {
                        arrayList.add(pair);
                    }
                }
                return sz7.n(arrayList);
        }
    }
}
