/*
 * A generic SerializerHandle implementation that adds no members of its own.
 */
package unnamed

class ValueHolder4<T> : SerializerHandle<T>
