package unnamed

/**
 * A type parameter.
 */
interface TypeParameterLike
