/*
 * Function that records each value passed to it as a read of the owner's current scope, holding
 * the owner's lock for the whole update.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SubscriptionCollector implements Function1 {
    public final SubscriptionOwner owner;

    public SubscriptionCollector(SubscriptionOwner owner) {
        this.owner = owner;
    }

    /**
     * Records a read for the current scope, creating the scope's read map on first use.
     */
    @Override
    public final Object invoke(Object obj) {
        SubscriptionOwner subscriptionOwner = this.owner;
        // The lock covers reading current and creating its map, so two callers cannot each create
        // a map for one scope.
        synchronized (subscriptionOwner.lock) {
            SubscriptionOwner.ScopeReads current = subscriptionOwner.current;
            Object scope = current.scope;
            int token = current.token;
            ReadTokenMap<Object> reads = current.reads;
            // The new map is stored both on current and in readsByScope, so later reads for the
            // same scope reuse it.
            if (reads == null) {
                reads = new ReadTokenMap<>(null);
                current.reads = reads;
                current.readsByScope.put(scope, reads);
                Unit unit = Unit.INSTANCE;
            }
            current.recordRead(obj, token, scope, reads);
        }
        return Unit.INSTANCE;
    }
}
