/*
 * Declares no members of its own, so all behavior comes from SerializerHandle.
 */
package unnamed

class NoOpCollector<T>: SerializerHandle<T> {
}
