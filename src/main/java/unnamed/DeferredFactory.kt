/*
 * Joins Deferred with a two-argument function type. Its Builder pairs Deferred.Builder with the
 * same function type.
 */
package unnamed

import kotlinx.coroutines.Deferred

interface DeferredFactory<D, E, V> : Deferred<V>, Function2<D, E, V> {

    fun builder(): Builder<D, E, V>

    interface Builder<D, E, V> : Deferred.Builder<V>, Function2<D, E, V>

}
