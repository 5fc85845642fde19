/*
 * Regex holder: group 1 is the user part, group 2 the domain.
 */
package unnamed

/** Gmail ignores dots in the user name, so such addresses are compared without them. */
object EmailNormalizer {
    val pattern = Regex("^([^@]+)(@gmail\\.com)$")
}
