package unnamed

interface Sourced {
    /**
     * Module descriptor this element comes from.
     */
    val source: ModuleDescriptor
}
