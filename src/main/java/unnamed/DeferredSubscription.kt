/*
 * Subscription that exposes a single Listener through e(). The listener is created on first use
 * and tied back to its owner. The Listener returns its owner from both I() and n().
 */
package unnamed

import kotlin.reflect.KProperty

public class DeferredSubscription<D, E, V>(subscriptionFactory: e27, parentSubscription: f4a) : qr3<D, E, V>(subscriptionFactory, parentSubscription), k27 {
    /**
     * PUBLICATION mode lets racing threads each build a Listener, but all of them then see the
     * first one stored.
     */
    public val listener: Lazy<Listener<D, E, V>> = lazy(LazyThreadSafetyMode.PUBLICATION) { Listener(this) }

    public override fun e(): k27.a {
        return listener.value
    }

    public class Listener<D, E, V>(public val owner: DeferredSubscription<D, E, V>) : dr3.c<V>(), Function3<Any?, Any?, Any?, Unit> {
        public override fun I(): dr3<*> {
            return owner
        }

        public override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
            owner.listener.value.call(p1, p2, p3)
        }

        public override fun n(): KProperty<*> {
            return owner
        }
    }
}
