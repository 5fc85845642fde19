/*
 * A one-entry set of service names, checked by membership.
 */
package unnamed

/** The services whose accounts live on the fediverse. */
object FediverseServices {
    val services = setOf("activity")
}
