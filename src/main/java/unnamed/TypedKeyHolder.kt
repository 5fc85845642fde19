/*
 * Holds Int-indexed key and type lookups plus a CoroutineScopeHolder.
 */
package unnamed

class TypedKeyHolder(override val key: (Int) -> Any, override val type: (Int) -> Any, val extras: CoroutineScopeHolder) : KeyTypeProvider
