package unnamed

/**
 * Key object used to look up a Component in a Context2.
 */
object SingletonFactory : Context2.Key<Component>
