/*
 * Exposes the module's library version, read again on each access.
 */
package unnamed

class ModuleVersionHolder(val module: KmModule) {
    val version: Int get() = module.library.version
}
