/*
 * Wraps values in ProvidedEntry with the structural policy, flagging null values.
 */
package unnamed

class ValueSource2<T>(value: ValueFactory<T>) : ValueSourceBase<T>(value) {
    @Suppress("UNCHECKED_CAST")
    val defaultSource: MutationPolicy<T> = StructuralPolicy.INSTANCE as MutationPolicy<T>

    override fun wrapValue(value: T): ProvidedEntry<T> {
        return ProvidedEntry(this, value, value == null, defaultSource, true)
    }
}
