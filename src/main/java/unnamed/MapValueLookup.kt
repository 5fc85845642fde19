/*
 * Property delegate that returns the owner's values() entry at index, unchecked-cast to T.
 */
package unnamed

class MapValueLookup<K, V, T : V>(id: Int) :
    IndexedOwner.Accessor<K, V, T>(id), ValueDelegate<IndexedOwner<K, V>, T> {

    @Suppress("UNCHECKED_CAST")
    override operator fun getValue(thisRef: IndexedOwner<K, V>, property: PropertyInfo): T =
        thisRef.values().get(index) as T
}
