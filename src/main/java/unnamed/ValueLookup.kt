/*
 * Combines a Deferred result with a function from keys to values, plus a matching builder.
 */
package unnamed

import kotlinx.coroutines.Deferred

interface ValueLookup<T, V> : Deferred<V>, Function1<T, V> {
    fun get(key: T): V
    fun builder(): ValueLookupBuilder<T, V>

    interface ValueLookupBuilder<T, V> : Deferred.Builder<V>, Function1<T, V>
}
