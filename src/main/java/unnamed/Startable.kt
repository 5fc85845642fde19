/*
 * Declares paired start and stop calls for implementers.
 */
package unnamed

interface Startable {
    fun start()
    fun stop()
}
