/*
 * Holds one shared logger, created once from the Logger2 factory.
 */
package unnamed

object LogHolder {
    @JvmField
    val logger: Logger2.Logger = Logger2.factory.create()
}
