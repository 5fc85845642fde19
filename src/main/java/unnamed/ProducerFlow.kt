/*
 * A PropertyRef that creates ProducerScope objects through createScope.
 */
package unnamed

interface ProducerFlow<T> : PropertyRef<T> {
    fun createScope(): ProducerScope<T>

    interface ProducerScope<T> : PropertyRef.Factory<T>, FunctionModifiers<Unit>
}
