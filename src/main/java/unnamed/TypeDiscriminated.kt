package unnamed

/**
 * Marks a class as a concrete form of a more abstract type.
 *
 * @param discriminator The value that identifies this concrete type.
 */
@Target(AnnotationTarget.CLASS)
annotation class TypeDiscriminated(val discriminator: String)
