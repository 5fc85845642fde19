package unnamed

/**
 * The default entries a Registry starts from.
 */
class RegistryDefaults
