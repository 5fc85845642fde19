/*
 * This exposes one shared RegistryDefaults instance through a static companion field.
 */
package unnamed

class Registry {
    companion object {
        @JvmField
        val defaultInstance = RegistryDefaults()
    }
}
