package unnamed

/**
 * Handle for the serializer of values of type T.
 */
interface SerializerHandle<T>
